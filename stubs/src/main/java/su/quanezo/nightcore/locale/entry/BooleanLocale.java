// Stand-in for the framework's yes/no locale entry.
package su.quanezo.nightcore.locale.entry;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;

public class BooleanLocale extends LangElement {

    private String whenTrue;
    private String whenFalse;

    public BooleanLocale(@NotNull String key, @NotNull String whenTrue, @NotNull String whenFalse) {
        super(key);
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        config.set(this.key + ".True", this.whenTrue);
        config.set(this.key + ".False", this.whenFalse);
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        this.whenTrue = String.valueOf(config.getString(this.key + ".True"));
        this.whenFalse = String.valueOf(config.getString(this.key + ".False"));
    }

    @NotNull
    public String get(boolean value) {
        return value ? this.whenTrue : this.whenFalse;
    }
}
