// Stand-in for the economy service an economy plug-in registers (Vault's Economy): balances kept in memory.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Economy {

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();
    private final String currencyName;

    public Economy(String currencyName) {
        this.currencyName = currencyName;
    }

    public double getBalance(Player player) {
        return this.balances.getOrDefault(player.getUniqueId(), 0D);
    }

    public boolean has(Player player, double amount) {
        return this.getBalance(player) >= amount;
    }

    /**
     * Returns a boolean where Vault's withdrawPlayer returns an EconomyResponse. A withdrawal
     * larger than the balance fails and leaves the balance unchanged.
     */
    public synchronized boolean withdrawPlayer(Player player, double amount) {
        if (!this.has(player, amount)) return false;
        this.balances.merge(player.getUniqueId(), -amount, Double::sum);
        return true;
    }

    public synchronized void depositPlayer(Player player, double amount) {
        this.balances.merge(player.getUniqueId(), amount, Double::sum);
    }

    public void setBalance(UUID uuid, double amount) {
        this.balances.put(uuid, amount);
    }

    public String format(double amount) {
        return new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    public String currencyNamePlural() {
        return this.currencyName;
    }
}
