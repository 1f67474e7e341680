// Stand-in for the framework's online player lookups.
package su.quanezo.nightcore.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Players {

    @Nullable
    public static Player getPlayer(@NotNull String name) {
        return Bukkit.getPlayer(name);
    }

    @Nullable
    public static Player getPlayer(@NotNull UUID playerId) {
        return Bukkit.getPlayer(playerId);
    }
}
