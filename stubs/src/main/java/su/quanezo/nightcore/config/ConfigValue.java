// Stand-in for the framework's config value: a path with a default, written when missing and read by the default's type.
package su.quanezo.nightcore.config;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.util.bukkit.NightItem;

public class ConfigValue<T> {

    private final String path;
    private final T      defaultValue;
    private T            value;

    private ConfigValue(@NotNull String path, @NotNull T defaultValue) {
        this.path = path;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    @NotNull
    public static <T> ConfigValue<T> create(@NotNull String path, @NotNull T defaultValue) {
        return new ConfigValue<>(path, defaultValue);
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public T read(@NotNull FileConfig config) {
        if (!config.contains(this.path)) {
            config.set(this.path, this.defaultValue);
        }

        Object read;
        if (this.defaultValue instanceof Integer) read = config.getInt(this.path, (Integer) this.defaultValue);
        else if (this.defaultValue instanceof Double) read = config.getDouble(this.path, (Double) this.defaultValue);
        else if (this.defaultValue instanceof Boolean) read = config.getBoolean(this.path, (Boolean) this.defaultValue);
        else if (this.defaultValue instanceof int[]) read = config.getIntArray(this.path);
        else if (this.defaultValue instanceof String[]) read = config.getStringList(this.path).toArray(new String[0]);
        else if (this.defaultValue instanceof Set) read = config.getStringSet(this.path);
        else if (this.defaultValue instanceof Collection) read = config.getStringList(this.path);
        else if (this.defaultValue instanceof NightItem) read = NightItem.read(config, this.path);
        else read = String.valueOf(config.getString(this.path));

        this.value = (T) read;
        return this.value;
    }

    @NotNull
    public T get() {
        return this.value;
    }
}
