// Stand-in for the framework's plug-in details: name, command aliases, config and permission classes.
package su.quanezo.nightcore.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PluginDetails {

    private final String   name;
    private final String[] aliases;
    private Class<?> configClass;
    private Class<?> permissionsClass;

    private PluginDetails(@NotNull String name, @NotNull String[] aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    @NotNull
    public static PluginDetails create(@NotNull String name, @NotNull String[] aliases) {
        return new PluginDetails(name, aliases);
    }

    @NotNull
    public PluginDetails setConfigClass(@NotNull Class<?> configClass) {
        this.configClass = configClass;
        return this;
    }

    @NotNull
    public PluginDetails setPermissionsClass(@NotNull Class<?> permissionsClass) {
        this.permissionsClass = permissionsClass;
        return this;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public String[] getAliases() {
        return this.aliases;
    }

    @Nullable
    public Class<?> getConfigClass() {
        return this.configClass;
    }

    @Nullable
    public Class<?> getPermissionsClass() {
        return this.permissionsClass;
    }
}
