/*
 * A level requirement paid from the gang bank in one currency. read takes CurrencyId and Amount
 * from config, and writeAdditional writes them back under the same keys, so a saved requirement
 * reads back unchanged. isMet checks the bank balance, pay withdraws the amount and refund
 * deposits the same amount again. Display text uses the currency found through EconomyBridge and
 * falls back to the raw id and number.
 */
package su.quanezo.excellentgangs.requirement.impl;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.requirement.LevelRequirementTypes;
import su.quanezo.excellentgangs.requirement.type.ConfigurableLevelRequirement;
import su.quanezo.nightcore.bridge.currency.Currency;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.integration.currency.EconomyBridge;
import su.quanezo.nightcore.util.NumberUtil;

public class CurrencyLevelRequirement extends ConfigurableLevelRequirement {

    private final String currencyId;
    private final double amount;

    public CurrencyLevelRequirement(@NotNull String id, @NotNull String currencyId, double amount) {
        super(LevelRequirementTypes.CURRENCY, id);
        this.currencyId = currencyId;
        this.amount = amount;
    }

    @NotNull
    public static CurrencyLevelRequirement read(@NotNull FileConfig config, @NotNull String path, @NotNull String id) {
        // If the keys are missing, the currency defaults to "vault" and the amount to 0.
        String currencyId = ConfigValue.create(path + ".CurrencyId", "vault").read(config);
        double amount = ConfigValue.create(path + ".Amount", 0D).read(config);

        return new CurrencyLevelRequirement(id, currencyId, amount);
    }

    @Override
    protected void writeAdditional(@NotNull FileConfig config, @NotNull String path) {
        config.set(path + ".CurrencyId", currencyId);
        config.set(path + ".Amount", amount);
    }

    @NotNull
    private Optional<Currency> currency() {
        // Looked up on every call, not cached.
        return EconomyBridge.currency(this.currencyId);
    }

    @Override
    @NotNull
    public String getDisplayName() {
        // Falls back to the raw id when EconomyBridge knows no such currency.
        return this.currency().map(Currency::getName).orElse(this.currencyId);
    }

    @Override
    @NotNull
    public String getFormatted() {
        // If no currency is found, an amount of 1500 is formatted by NumberUtil.format alone,
        // without any currency's own formatting.
        return this.currency().map(currency -> currency.format(this.amount)).orElse(NumberUtil.format(this.amount));
    }

    @Override
    public boolean isMet(@NotNull Gang gang) {
        // Uses the currency id directly, so it doesn't depend on the display lookup.
        return gang.getBank().hasEnough(this.currencyId, this.amount);
    }

    @Override
    public void pay(@NotNull Gang gang) {
        // Doesn't check isMet itself. refund deposits the same amount, which undoes a pay.
        gang.getBank().withdraw(this.currencyId, this.amount);
    }

    @Override
    public void refund(@NotNull Gang gang) {
        gang.getBank().deposit(this.currencyId, this.amount);
    }
}
