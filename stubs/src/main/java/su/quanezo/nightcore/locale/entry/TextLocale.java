// Stand-in for the framework's single text locale entry.
package su.quanezo.nightcore.locale.entry;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;

public class TextLocale extends LangElement {

    private String text;

    public TextLocale(@NotNull String key, @NotNull String text) {
        super(key);
        this.text = text;
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        config.set(this.key, this.text);
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        this.text = String.valueOf(config.getString(this.key));
    }

    @NotNull
    public String text() {
        return this.text;
    }
}
