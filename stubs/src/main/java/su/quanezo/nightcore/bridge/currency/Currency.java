// Stand-in for the framework's currency: an economy a player's balance is kept in.
package su.quanezo.nightcore.bridge.currency;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface Currency {

    @NotNull String getInternalId();

    @NotNull String getName();

    @NotNull String format(double amount);

    double getBalance(@NotNull Player player);

    void take(@NotNull Player player, double amount);

    void give(@NotNull Player player, double amount);
}
