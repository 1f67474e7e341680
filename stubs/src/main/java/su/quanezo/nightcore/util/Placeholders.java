// Stand-in for the framework's player placeholders; forPlaceholderAPI fills the tokens of PlaceholderAPI's
// player and vault expansions itself, as no PlaceholderAPI plug-in runs on the stand-in host.
package su.quanezo.nightcore.util;

import java.util.function.UnaryOperator;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.util.placeholder.Replacer;

public class Placeholders {

    @NotNull
    public static UnaryOperator<String> forPlayer(@NotNull Player player) {
        Replacer replacer = Replacer.create()
            .replace("%player_name%", player.getName())
            .replace("%player_display_name%", player.getDisplayName());
        return replacer::apply;
    }

    @NotNull
    public static UnaryOperator<String> forPlaceholderAPI(@NotNull Player player) {
        Location location = player.getLocation();
        Economy economy = Bukkit.getServicesManager().load(Economy.class);
        Replacer replacer = Replacer.create()
            .replace("%player_name%", player.getName())
            .replace("%player_world%", location.getWorldName())
            .replace("%player_x%", (int) location.getX())
            .replace("%player_y%", (int) location.getY())
            .replace("%player_z%", (int) location.getZ())
            .replace("%player_health%", (int) player.getHealth())
            .replace("%player_level%", player.getLevel());
        if (economy != null) replacer.replace("%vault_eco_balance_formatted%", NumberUtil.format(economy.getBalance(player)));
        return replacer::apply;
    }
}
