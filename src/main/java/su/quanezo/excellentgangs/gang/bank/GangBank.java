/*
 * Keeps a gang's balance for each currency in a map keyed by currency internal id. The Currency
 * overloads resolve the id and call the String versions. Deposit and withdraw read the current
 * balance and write through setBalance, so every stored amount is floored at zero, and an id with
 * no entry reads as zero.
 */
package su.quanezo.excellentgangs.gang.bank;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.bridge.currency.Currency;
import su.quanezo.nightcore.integration.currency.EconomyBridge;

public class GangBank {

    private final Map<String, Double> balanceMap;

    /**
     * The map passed in is used as is, not copied, so the caller and this bank share it.
     */
    public GangBank(@NotNull Map<String, Double> balanceMap) {
        this.balanceMap = balanceMap;
    }

    @NotNull
    public static GangBank create() {
        return new GangBank(new HashMap<>());
    }

    public void clear() {
        this.balanceMap.clear();
    }

    public boolean isEmpty() {
        // Also empty when every entry is exactly zero, e.g. after a full withdrawal leaves a 0
        // entry behind.
        return this.balanceMap.isEmpty() || this.balanceMap.values().stream().allMatch(amount -> amount == 0D);
    }

    @NotNull
    public String formatBalances(@NotNull String delimiter) {
        // Sorting by id keeps the output order stable; ids that EconomyBridge cannot resolve
        // become null and are dropped, so no empty slot appears between delimiters.
        return this.balanceMap.entrySet().stream()
            .sorted(Map.Entry.comparingByKey())
            .map(entry -> EconomyBridge.currency(entry.getKey()).map(currency -> currency.format(entry.getValue())).orElse(null))
            .filter(Objects::nonNull)
            .collect(Collectors.joining(delimiter));
    }

    /* ================================ Logic ================================ */

    public boolean hasEnough(@NotNull Currency currency, double amount) {
        return this.hasEnough(currency.getInternalId(), amount);
    }

    public boolean hasEnough(@NotNull String currencyId, double amount) {
        return this.getBalance(currencyId) >= amount;
    }

    public double getBalance(@NotNull Currency currency) {
        return this.getBalance(currency.getInternalId());
    }

    public double getBalance(@NotNull String currencyId) {
        return this.balanceMap.getOrDefault(currencyId, 0D);
    }

    public void deposit(@NotNull Currency currency, double amount) {
        this.deposit(currency.getInternalId(), amount);
    }

    public void deposit(@NotNull String currencyId, double amount) {
        this.setBalance(currencyId, this.getBalance(currencyId) + amount);
    }

    public void withdraw(@NotNull Currency currency, double amount) {
        this.withdraw(currency.getInternalId(), amount);
    }

    public void withdraw(@NotNull String currencyId, double amount) {
        // Overdrawing clamps: 30 minus 50 is -20, which setBalance stores as 0.
        this.setBalance(currencyId, this.getBalance(currencyId) - amount);
    }

    public void setBalance(@NotNull Currency currency, double amount) {
        this.setBalance(currency.getInternalId(), amount);
    }

    public void setBalance(@NotNull String currencyId, double amount) {
        this.balanceMap.put(currencyId, Math.max(0D, amount));
    }

    /* ================================ Gets ================================ */

    @NotNull
    public Map<String, Double> getBalanceMap() {
        // Map.copyOf gives an unmodifiable snapshot, so callers cannot change balances through it.
        return Map.copyOf(balanceMap);
    }
}
