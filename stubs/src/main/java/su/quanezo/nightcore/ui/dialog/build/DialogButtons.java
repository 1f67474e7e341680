// Stand-in for the framework's dialog buttons.
package su.quanezo.nightcore.ui.dialog.build;

import org.jetbrains.annotations.NotNull;

public class DialogButtons {

    public record Button(String id, String label) {}

    @NotNull
    public static Button ok() {
        return new Button("ok", "Ok");
    }

    @NotNull
    public static Button cancel() {
        return new Button("cancel", "Cancel");
    }

    @NotNull
    public static Button back() {
        return new Button("back", "Back");
    }
}
