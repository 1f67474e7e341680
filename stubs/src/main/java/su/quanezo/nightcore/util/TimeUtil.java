// Stand-in for the framework's timestamp helpers.
package su.quanezo.nightcore.util;

public class TimeUtil {

    public static long createFutureTimestamp(long seconds) {
        return System.currentTimeMillis() + seconds * 1000L;
    }

    public static boolean isPassed(long timestamp) {
        return System.currentTimeMillis() > timestamp;
    }
}
