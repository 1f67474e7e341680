// Stand-in for the framework's parsed text: styled segments made from tag text by NightMessage.parse.
package su.quanezo.nightcore.util.text.night;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public record NightComponent(List<Segment> segments) {

    public record Segment(String text, @Nullable String color, boolean bold, boolean underlined, @Nullable String command) {}
}
