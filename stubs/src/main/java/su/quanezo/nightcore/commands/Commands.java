// Stand-in for the framework's command node factory and its functional types.
package su.quanezo.nightcore.commands;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.commands.builder.ArgumentNodeBuilder;
import su.quanezo.nightcore.commands.builder.HubNodeBuilder;
import su.quanezo.nightcore.commands.context.CommandContext;
import su.quanezo.nightcore.commands.context.ParsedArguments;

public class Commands {

    /**
     * A branch node: a hub with a name, reached by that word after its parent.
     */
    @NotNull
    public static HubNodeBuilder literal(@NotNull String name) {
        return new HubNodeBuilder(name);
    }

    @NotNull
    public static <T> ArgumentNodeBuilder<T> argument(@NotNull String name, @NotNull Parser<T> parser) {
        return new ArgumentNodeBuilder<>(name, parser);
    }

    public interface Executor {
        boolean execute(@NotNull CommandContext context, @NotNull ParsedArguments arguments);
    }

    public interface Parser<T> {
        @NotNull T parse(@NotNull CommandContext context, @NotNull String input);
    }

    public interface Suggester {
        @NotNull List<String> suggest(@NotNull String input, @NotNull CommandContext context);
    }
}
