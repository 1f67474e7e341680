// Stand-in for the framework's parsed command arguments by name.
package su.quanezo.nightcore.commands.context;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ParsedArguments {

    private final Map<String, Object> arguments = new HashMap<>();

    public void add(@NotNull String name, @NotNull Object value) {
        this.arguments.put(name, value);
    }

    @NotNull
    public <T> T get(@NotNull String name, @NotNull Class<T> type) {
        return type.cast(this.arguments.get(name));
    }
}
