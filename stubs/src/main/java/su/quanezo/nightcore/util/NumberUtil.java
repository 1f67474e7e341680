// Stand-in for the framework's number formatting.
package su.quanezo.nightcore.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class NumberUtil {

    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));

    @NotNull
    public static String format(double value) {
        synchronized (FORMAT) {
            return FORMAT.format(value);
        }
    }
}
