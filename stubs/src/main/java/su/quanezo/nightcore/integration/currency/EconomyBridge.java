// Stand-in for the framework's economy bridge: the currency "vault" over the economy service the host registers.
package su.quanezo.nightcore.integration.currency;

import java.util.List;
import java.util.Optional;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.bridge.currency.Currency;

public class EconomyBridge {

    public static final String VAULT = "vault";

    @NotNull
    public static List<Currency> getCurrencies() {
        Economy economy = Bukkit.getServicesManager().load(Economy.class);
        return economy == null ? List.of() : List.of(new VaultCurrency(economy));
    }

    @NotNull
    public static Optional<Currency> currency(@NotNull String id) {
        return getCurrencies().stream().filter(currency -> currency.getInternalId().equalsIgnoreCase(id)).findFirst();
    }

    public static boolean deposit(@NotNull Player player, @NotNull String id, double amount) {
        Optional<Currency> currency = currency(id);
        currency.ifPresent(found -> found.give(player, amount));
        return currency.isPresent();
    }

    private record VaultCurrency(Economy economy) implements Currency {

        @Override
        @NotNull
        public String getInternalId() {
            return VAULT;
        }

        @Override
        @NotNull
        public String getName() {
            return this.economy.currencyNamePlural();
        }

        @Override
        @NotNull
        public String format(double amount) {
            return this.economy.format(amount);
        }

        @Override
        public double getBalance(@NotNull Player player) {
            return this.economy.getBalance(player);
        }

        @Override
        public void take(@NotNull Player player, double amount) {
            this.economy.withdrawPlayer(player, amount);
        }

        @Override
        public void give(@NotNull Player player, double amount) {
            this.economy.depositPlayer(player, amount);
        }
    }
}
