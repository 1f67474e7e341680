// Stand-in for the framework's command error: a message that is sent to the sender instead of running the command.
package su.quanezo.nightcore.commands.exceptions;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.locale.entry.MessageLocale;

public class CommandSyntaxException extends RuntimeException {

    private final MessageLocale locale;

    private CommandSyntaxException(@NotNull MessageLocale locale) {
        super(locale.getKey());
        this.locale = locale;
    }

    @NotNull
    public static CommandSyntaxException custom(@NotNull MessageLocale locale) {
        return new CommandSyntaxException(locale);
    }

    @NotNull
    public MessageLocale getLocale() {
        return this.locale;
    }
}
