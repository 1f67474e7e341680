// Stand-in for the framework's tag text parser: <color>, <#hex>, <b>, <u>, <click:run_command:"...">, <head:..>, <sprite:..>.
package su.quanezo.nightcore.util.text.night;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.format.NamedTextColor;
import org.jetbrains.annotations.NotNull;

public class NightMessage {

    private static final Pattern TAG = Pattern.compile("<(/?)([a-z_]+|#[0-9a-fA-F]{6})(?::([^>]*))?>");

    private record Style(String name, String color, boolean bold, boolean underlined, String command) {}

    private static boolean isKnown(String name) {
        return name.startsWith("#") || NamedTextColor.NAMES.value(name) != null
            || List.of("b", "bold", "u", "underlined", "click", "head", "sprite").contains(name);
    }

    @NotNull
    public static String stripTags(@NotNull String text) {
        StringBuilder builder = new StringBuilder();
        Matcher matcher = TAG.matcher(text);
        int last = 0;
        while (matcher.find()) {
            if (!isKnown(matcher.group(2))) continue;
            builder.append(text, last, matcher.start());
            last = matcher.end();
        }
        return builder.append(text.substring(last)).toString();
    }

    @NotNull
    public static NightComponent parse(@NotNull String text) {
        List<NightComponent.Segment> segments = new ArrayList<>();
        Deque<Style> styles = new ArrayDeque<>();
        styles.push(new Style("", null, false, false, null));
        Matcher matcher = TAG.matcher(text);
        int last = 0;
        while (matcher.find()) {
            String name = matcher.group(2);
            if (!isKnown(name)) continue;

            Style top = styles.peek();
            if (matcher.start() > last) {
                segments.add(new NightComponent.Segment(text.substring(last, matcher.start()), top.color(), top.bold(), top.underlined(), top.command()));
            }
            last = matcher.end();

            if (!matcher.group(1).isEmpty()) {
                // A closing tag drops every style opened after its own opening tag.
                if (styles.stream().anyMatch(style -> style.name().equals(name))) {
                    while (styles.size() > 1 && !styles.pop().name().equals(name)) ;
                }
                continue;
            }
            String argument = matcher.group(3);
            switch (name) {
                case "b", "bold" -> styles.push(new Style(name, top.color(), true, top.underlined(), top.command()));
                case "u", "underlined" -> styles.push(new Style(name, top.color(), top.bold(), true, top.command()));
                case "click" -> styles.push(new Style(name, top.color(), top.bold(), top.underlined(),
                    argument == null ? null : argument.replaceFirst("^run_command:", "").replace("\"", "")));
                case "head", "sprite" -> {} // Content tags draw a picture that plain text can't show.
                default -> styles.push(new Style(name, name, top.bold(), top.underlined(), top.command()));
            }
        }
        Style top = styles.peek();
        if (last < text.length()) {
            segments.add(new NightComponent.Segment(text.substring(last), top.color(), top.bold(), top.underlined(), top.command()));
        }
        return new NightComponent(segments);
    }
}
