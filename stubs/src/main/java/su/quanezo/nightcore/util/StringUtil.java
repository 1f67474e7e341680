// Stand-in for the framework's string helpers.
package su.quanezo.nightcore.util;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class StringUtil {

    /**
     * "some_rank_id" becomes "Some Rank Id".
     */
    @NotNull
    public static String capitalizeUnderscored(@NotNull String text) {
        return Arrays.stream(text.toLowerCase().split("_")).filter(word -> !word.isEmpty())
            .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
            .collect(Collectors.joining(" "));
    }
}
