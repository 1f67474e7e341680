// Stand-in for the framework's base of locale entries: a lang file key with a default, written when missing.
package su.quanezo.nightcore.locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.config.FileConfig;

public abstract class LangElement {

    protected final String key;
    @Nullable
    protected NightPlugin plugin;

    protected LangElement(@NotNull String key) {
        this.key = key;
    }

    public void load(@NotNull NightPlugin plugin, @NotNull FileConfig config) {
        this.plugin = plugin;
        if (!config.contains(this.key)) this.write(config);
        this.read(config);
    }

    protected abstract void write(@NotNull FileConfig config);

    protected abstract void read(@NotNull FileConfig config);

    @NotNull
    public String getKey() {
        return this.key;
    }
}
