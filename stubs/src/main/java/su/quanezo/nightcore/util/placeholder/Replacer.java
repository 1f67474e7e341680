// Stand-in for the framework's text replacer: an ordered list of replacements applied to a string.
package su.quanezo.nightcore.util.placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

public class Replacer {

    private final List<UnaryOperator<String>> replacements = new ArrayList<>();

    @NotNull
    public static Replacer create() {
        return new Replacer();
    }

    @NotNull
    public Replacer replace(@NotNull UnaryOperator<String> operator) {
        this.replacements.add(operator);
        return this;
    }

    @NotNull
    public Replacer replace(@NotNull String key, @NotNull Object value) {
        return this.replace(str -> str.replace(key, String.valueOf(value)));
    }

    @NotNull
    public Replacer replace(@NotNull String key, @NotNull Supplier<String> value) {
        return this.replace(str -> str.contains(key) ? str.replace(key, value.get()) : str);
    }

    @NotNull
    public String apply(@NotNull String text) {
        for (UnaryOperator<String> operator : this.replacements) {
            text = operator.apply(text);
        }
        return text;
    }
}
