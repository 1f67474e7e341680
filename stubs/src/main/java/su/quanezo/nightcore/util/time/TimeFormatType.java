// Stand-in for the framework's time format styles.
package su.quanezo.nightcore.util.time;

public enum TimeFormatType {
    LITERAL
}
