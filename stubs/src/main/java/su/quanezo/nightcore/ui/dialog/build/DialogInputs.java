// Stand-in for the framework's dialog inputs: text fields by key.
package su.quanezo.nightcore.ui.dialog.build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.locale.entry.TextLocale;

public class DialogInputs {

    public record Input(String key, String label, @Nullable String initial, int maxLength) {}

    @NotNull
    public static TextBuilder text(@NotNull String key, @NotNull TextLocale label) {
        return text(key, label.text());
    }

    @NotNull
    public static TextBuilder text(@NotNull String key, @NotNull String label) {
        return new TextBuilder(key, label);
    }

    public static class TextBuilder {

        private final String key;
        private final String label;
        private String initial;
        private int    maxLength = 32;

        private TextBuilder(@NotNull String key, @NotNull String label) {
            this.key = key;
            this.label = label;
        }

        @NotNull
        public TextBuilder initial(@NotNull String initial) {
            this.initial = initial;
            return this;
        }

        @NotNull
        public TextBuilder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        @NotNull
        public Input build() {
            return new Input(this.key, this.label, this.initial, this.maxLength);
        }
    }
}
