// Stand-in for the framework's locale entry factory.
package su.quanezo.nightcore.locale;

import java.util.List;

import org.bukkit.Sound;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.locale.entry.BooleanLocale;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.locale.entry.EnumLocale;
import su.quanezo.nightcore.locale.entry.IconLocale;
import su.quanezo.nightcore.locale.entry.MessageLocale;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.locale.message.MessageData;

public class LangEntry {

    @NotNull
    public static Builder builder(@NotNull String key) {
        return new Builder(key);
    }

    @NotNull
    public static IconBuilder iconBuilder(@NotNull String key) {
        return new IconBuilder(key);
    }

    public record Builder(String key) {

        @NotNull
        public TextLocale text(@NotNull String text) {
            return new TextLocale(this.key, text);
        }

        /**
         * The width only matters to a client that draws the dialog; the console prints the lines.
         */
        @NotNull
        public DialogElementLocale dialogElement(int width, @NotNull String... lines) {
            return new DialogElementLocale(this.key, List.of(lines));
        }

        @NotNull
        public MessageLocale chatMessage(@NotNull String text) {
            return this.message(MessageData.chat().build(), text);
        }

        @NotNull
        public MessageLocale chatMessage(@NotNull Sound sound, @NotNull String text) {
            return this.message(MessageData.chat().sound(sound).build(), text);
        }

        @NotNull
        public MessageLocale message(@NotNull MessageData data, @NotNull String... lines) {
            return new MessageLocale(this.key, data, List.of(lines));
        }

        @NotNull
        public <E extends Enum<E>> EnumLocale<E> enumeration(@NotNull Class<E> type) {
            return new EnumLocale<>(this.key, type);
        }

        @NotNull
        public BooleanLocale bool(@NotNull String whenTrue, @NotNull String whenFalse) {
            return new BooleanLocale(this.key, whenTrue, whenFalse);
        }
    }

    public static class IconBuilder {

        private final String key;
        private String       name = "";
        private List<String> lore = List.of();

        private IconBuilder(@NotNull String key) {
            this.key = key;
        }

        @NotNull
        public IconBuilder rawName(@NotNull String name) {
            this.name = name;
            return this;
        }

        @NotNull
        public IconBuilder rawLore(@NotNull String... lore) {
            this.lore = List.of(lore);
            return this;
        }

        @NotNull
        public IconLocale build() {
            return new IconLocale(this.key, this.name, this.lore);
        }
    }
}
