// Stand-in for the framework's interface of objects that write themselves into a config.
package su.quanezo.nightcore.config;

import org.jetbrains.annotations.NotNull;

public interface Writeable {

    void write(@NotNull FileConfig config, @NotNull String path);
}
