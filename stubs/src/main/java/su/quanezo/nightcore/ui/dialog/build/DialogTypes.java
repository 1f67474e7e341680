// Stand-in for the framework's dialog types: the action buttons and the exit button.
package su.quanezo.nightcore.ui.dialog.build;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogTypes {

    public record Type(List<DialogButtons.Button> actions, @Nullable DialogButtons.Button exit) {}

    @NotNull
    public static MultiActionBuilder multiAction(@NotNull DialogButtons.Button... actions) {
        return new MultiActionBuilder(List.of(actions));
    }

    public static class MultiActionBuilder {

        private final List<DialogButtons.Button> actions;
        private DialogButtons.Button exit;

        private MultiActionBuilder(@NotNull List<DialogButtons.Button> actions) {
            this.actions = actions;
        }

        @NotNull
        public MultiActionBuilder exitAction(@NotNull DialogButtons.Button exit) {
            this.exit = exit;
            return this;
        }

        @NotNull
        public Type build() {
            return new Type(this.actions, this.exit);
        }
    }
}
