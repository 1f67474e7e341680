/*
 * Builds the bank dialog for one player and gang. create formats the current balances into the
 * body and keeps only the economy currencies the bank allows. It makes the two buttons per
 * currency and registers a response handler under each button id. A handler parses the amount with
 * readAmount and stops on a zero result. Otherwise it passes the currency and amount to the gang
 * manager and then calls the viewer's callback.
 */
package su.quanezo.excellentgangs.dialog.gang;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.dialog.GangDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.util.GangUtils;
import su.quanezo.nightcore.bridge.currency.Currency;
import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
import su.quanezo.nightcore.integration.currency.EconomyBridge;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.ui.dialog.Dialogs;
import su.quanezo.nightcore.ui.dialog.build.DialogBases;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.ui.dialog.build.DialogButtons;
import su.quanezo.nightcore.ui.dialog.build.DialogInputs;
import su.quanezo.nightcore.ui.dialog.build.DialogTypes;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Shows the gang's balances and takes an amount, with a deposit and a withdraw button for each currency the
 * bank allows. The buttons are named "deposit_" and "withdraw_" plus the currency id.
 */
public class GangBankDialog extends GangDialog<Gang> {

    /**
     * title joins category and action with a dark gray arrow, which the tests see as "Gang » Bank"
     * once tags are stripped.
     */
    private static final TextLocale TITLE = LangEntry.builder("Dialog.Gang.Bank.Title").text(title("Gang", "Bank"));
    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Bank.Body").dialogElement(400,
        TagWrappers.GRAY.wrap("Balance: ") + TagWrappers.SOFT_GREEN.wrap(GangsPlaceholders.GENERIC_BALANCE),
        "",
        "Enter an amount, then deposit it to the bank or withdraw it."
    );
    private static final TextLocale INPUT_AMOUNT   = LangEntry.builder("Dialog.Gang.Bank.Input.Amount").text("Amount");
    private static final TextLocale BUTTON_DEPOSIT  = LangEntry.builder("Dialog.Gang.Bank.Button.Deposit").text(TagWrappers.GREEN.wrap("Deposit %name%"));
    private static final TextLocale BUTTON_WITHDRAW = LangEntry.builder("Dialog.Gang.Bank.Button.Withdraw").text(TagWrappers.RED.wrap("Withdraw %name%"));
    /**
     * The key of the amount input; both handlers read the typed text back under this same key.
     */
    private static final String JSON_AMOUNT = "amount";

    private final GangsPlugin plugin;

    public GangBankDialog(@NotNull GangsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    @NotNull
    public WrappedDialog create(@NotNull Player player, @NotNull Gang gang) {
        // An empty bank shows one fixed text; otherwise the balances are joined with the
        // configured delimiter, for example "$6,000.00" for a single vault balance.
        String balance = gang.getBank().isEmpty() ? Lang.OTHER_BANK_BALANCE_EMPTY.text() : gang.getBank().formatBalances(Lang.OTHER_BANK_BALANCE_DELIMITER.text());
        // The balance text and the currency list are fixed when the dialog is built, so an open
        // dialog keeps showing the balances from when it was opened.
        List<Currency> currencies = EconomyBridge.getCurrencies().stream().filter(GangUtils::isAllowedBankCurrency).toList();

        List<DialogButtons.Button> buttons = new ArrayList<>();
        currencies.forEach(currency -> {
            // This id must equal the one passed to handleResponse below; for the currency id vault
            // the ids are deposit_vault and withdraw_vault.
            buttons.add(new DialogButtons.Button("deposit_" + currency.getInternalId(), BUTTON_DEPOSIT.text().replace("%name%", currency.getName())));
            buttons.add(new DialogButtons.Button("withdraw_" + currency.getInternalId(), BUTTON_WITHDRAW.text().replace("%name%", currency.getName())));
        });

        return Dialogs.create(builder -> {
            builder.base(DialogBases.builder(TITLE)
                .body(DialogBodies.plainMessage(BODY.replace(str -> str.replace(GangsPlaceholders.GENERIC_BALANCE, balance))))
                .inputs(DialogInputs.text(JSON_AMOUNT, INPUT_AMOUNT).maxLength(16).build())
                .build());

            // Buttons appear in currency order, each deposit just before its withdraw, and closing
            // acts as the back button.
            builder.type(DialogTypes.multiAction(buttons.toArray(new DialogButtons.Button[0])).exitAction(DialogButtons.back()).build());

            currencies.forEach(currency -> {
                builder.handleResponse("deposit_" + currency.getInternalId(), (viewer, identifier, nbtHolder) -> {
                    // A response without values is treated as a missing amount, which readAmount
                    // reports to the player and turns into 0.
                    double amount = this.readAmount(player, nbtHolder == null ? null : nbtHolder.getText(JSON_AMOUNT).orElse(null));
                    // On 0 the player has already been told, so the handler stops without calling
                    // back and the dialog is left as it is.
                    if (amount <= 0D) return;

                    // The only check made here is that the amount is positive; any other refusal,
                    // such as short funds or a missing rank permission, comes from this manager
                    // call.
                    this.plugin.getGangManager().depositToBank(player, gang, currency, amount);
                    // The callback runs after the manager call whether or not it refused, since no
                    // result is read here.
                    viewer.callback();
                });
                builder.handleResponse("withdraw_" + currency.getInternalId(), (viewer, identifier, nbtHolder) -> {
                    double amount = this.readAmount(player, nbtHolder == null ? null : nbtHolder.getText(JSON_AMOUNT).orElse(null));
                    if (amount <= 0D) return;

                    this.plugin.getGangManager().withdrawFromBank(player, gang, currency, amount);
                    viewer.callback();
                });
            });
        });
    }

    /**
     * Returns the typed amount, or 0 after telling the player when it is empty, no number or not above zero.
     */
    private double readAmount(@NotNull Player player, @Nullable String text) {
        double amount;
        try {
            // A null text and an unparsable one both end as 0, so the single check below covers
            // missing, non-numeric, zero and negative input.
            amount = text == null ? 0D : Double.parseDouble(text.trim());
        }
        catch (NumberFormatException exception) {
            amount = 0D;
        }
        // Written as a negated greater-than so that NaN, which parseDouble accepts for the text
        // "NaN", is refused along with zero and negatives.
        if (!(amount > 0D)) {
            // String.valueOf turns a null text into the word null instead of throwing; an empty
            // input leaves an empty gap in the message.
            Lang.GANG_BANK_INVALID_AMOUNT.message().send(player, replacer -> replacer.replace("%input%", String.valueOf(text)));
            return 0D;
        }
        return amount;
    }
}
