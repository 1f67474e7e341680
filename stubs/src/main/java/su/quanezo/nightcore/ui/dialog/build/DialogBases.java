// Stand-in for the framework's dialog base: the title, body and inputs.
package su.quanezo.nightcore.ui.dialog.build;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.entry.TextLocale;

public class DialogBases {

    public record Base(String title, List<WrappedDialogBody> body, List<DialogInputs.Input> inputs) {}

    @NotNull
    public static Builder builder(@NotNull TextLocale title) {
        return new Builder(title.text());
    }

    public static class Builder {

        private final String title;
        private final List<WrappedDialogBody>  body = new ArrayList<>();
        private final List<DialogInputs.Input> inputs = new ArrayList<>();

        private Builder(@NotNull String title) {
            this.title = title;
        }

        @NotNull
        public Builder body(@NotNull List<WrappedDialogBody> body) {
            this.body.addAll(body);
            return this;
        }

        @NotNull
        public Builder body(@NotNull WrappedDialogBody... body) {
            return this.body(List.of(body));
        }

        @NotNull
        public Builder inputs(@NotNull DialogInputs.Input... inputs) {
            this.inputs.addAll(List.of(inputs));
            return this;
        }

        @NotNull
        public Base build() {
            return new Base(this.title, this.body, this.inputs);
        }
    }
}
