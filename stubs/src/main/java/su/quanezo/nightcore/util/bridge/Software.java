// Stand-in for the framework's platform bridge: turns parsed tag text into an Adventure Component.
package su.quanezo.nightcore.util.bridge;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.util.text.night.NightComponent;

public class Software {

    private static final Software INSTANCE = new Software();

    private final TextComponentAdapter adapter = new TextComponentAdapter();

    @NotNull
    public static Software get() {
        return INSTANCE;
    }

    @NotNull
    public TextComponentAdapter getTextComponentAdapter() {
        return this.adapter;
    }

    public static class TextComponentAdapter {

        @NotNull
        public Component adaptComponent(@NotNull NightComponent component) {
            TextComponent.Builder builder = Component.text();
            component.segments().forEach(segment -> {
                TextComponent.Builder part = Component.text().content(segment.text());
                if (segment.color() != null) {
                    part.color(segment.color().startsWith("#") ? TextColor.fromHexString(segment.color()) : NamedTextColor.NAMES.value(segment.color()));
                }
                if (segment.bold()) part.decoration(TextDecoration.BOLD, true);
                if (segment.underlined()) part.decoration(TextDecoration.UNDERLINED, true);
                if (segment.command() != null) part.clickEvent(ClickEvent.runCommand(segment.command()));
                builder.append(part.build());
            });
            return builder.build();
        }
    }
}
