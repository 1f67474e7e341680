// Stand-in for the framework's number parsing.
package su.quanezo.nightcore.util;

import org.jetbrains.annotations.NotNull;

public class Numbers {

    public static int getAnyInteger(@NotNull String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException exception) {
            return fallback;
        }
    }
}
