// Stand-in for the framework's placeholder list: %tokens% filled from an object of type T.
package su.quanezo.nightcore.util.placeholder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

public class PlaceholderList<T> {

    private final Map<String, Function<T, String>> placeholders = new LinkedHashMap<>();

    @NotNull
    public static <T> PlaceholderList<T> create(@NotNull Consumer<PlaceholderList<T>> consumer) {
        PlaceholderList<T> list = new PlaceholderList<>();
        consumer.accept(list);
        return list;
    }

    @NotNull
    public PlaceholderList<T> add(@NotNull String key, @NotNull Function<T, String> function) {
        this.placeholders.put(key, function);
        return this;
    }

    @NotNull
    public UnaryOperator<String> replacer(@NotNull T source) {
        return text -> {
            for (Map.Entry<String, Function<T, String>> entry : this.placeholders.entrySet()) {
                // Values are computed only for tokens the text holds.
                if (text.contains(entry.getKey())) text = text.replace(entry.getKey(), entry.getValue().apply(source));
            }
            return text;
        };
    }
}
