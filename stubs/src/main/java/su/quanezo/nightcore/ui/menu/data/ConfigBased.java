// Stand-in for the framework's interface of menus that read their settings from a file.
package su.quanezo.nightcore.ui.menu.data;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;

public interface ConfigBased {

    void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader);
}
