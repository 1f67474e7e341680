// Stand-in for the framework's time formatting.
package su.quanezo.nightcore.util.time;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TimeFormats {

    /**
     * LITERAL spells out the units, e.g. "1 h. 5 min. 3 sec.", leaving out those that are zero.
     */
    @NotNull
    public static String formatSince(long timestamp, @NotNull TimeFormatType type) {
        long seconds = Math.max(0L, (System.currentTimeMillis() - timestamp) / 1000L);
        long[] values = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        String[] units = {"d.", "h.", "min.", "sec."};
        List<String> parts = new ArrayList<>();
        for (int index = 0; index < values.length; index++) {
            if (values[index] > 0) parts.add(values[index] + " " + units[index]);
        }
        return parts.isEmpty() ? "0 sec." : String.join(" ", parts);
    }
}
