// Stand-in for the framework's string helpers.
package su.quanezo.nightcore.util;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class Strings {

    /**
     * The id form of a text: lower case, spaces as underscores, only a-z, 0-9 and _ kept. Empty when nothing is left.
     */
    @NotNull
    public static Optional<String> varStyle(@NotNull String text) {
        String id = text.trim().toLowerCase().replaceAll("\\s+", "_").replaceAll("[^a-z0-9_]", "");
        return id.isEmpty() ? Optional.empty() : Optional.of(id);
    }
}
