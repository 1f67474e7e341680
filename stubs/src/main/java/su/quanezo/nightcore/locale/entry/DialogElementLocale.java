// Stand-in for the framework's dialog text locale entry: lines shown in a dialog body.
package su.quanezo.nightcore.locale.entry;

import java.util.List;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;

public class DialogElementLocale extends LangElement {

    private List<String> lines;

    public DialogElementLocale(@NotNull String key, @NotNull List<String> lines) {
        super(key);
        this.lines = lines;
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        config.set(this.key, this.lines);
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        this.lines = config.getStringList(this.key);
    }

    /**
     * A copy with the operator applied to every line; this entry stays as it is.
     */
    @NotNull
    public DialogElementLocale replace(@NotNull UnaryOperator<String> operator) {
        return new DialogElementLocale(this.key, this.lines.stream().map(operator).toList());
    }

    @NotNull
    public List<String> getLines() {
        return this.lines;
    }
}
