/*
 * Builds the dialog a gang member uses to invite an online player by typing their name. The dialog
 * has one text field capped at 16 characters, an OK button and a back button as the exit action.
 * On OK, the handler reads the typed name, looks up an online player by it and passes both players
 * to the gang manager's invite call. It returns without acting when the response is null or the
 * name is blank.
 */
package su.quanezo.excellentgangs.dialog.gang;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.dialog.GangDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
import su.quanezo.nightcore.core.config.CoreLang;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.ui.dialog.Dialogs;
import su.quanezo.nightcore.ui.dialog.build.DialogBases;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.ui.dialog.build.DialogButtons;
import su.quanezo.nightcore.ui.dialog.build.DialogInputs;
import su.quanezo.nightcore.ui.dialog.build.DialogTypes;
import su.quanezo.nightcore.util.Players;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class GangInviteDialog extends GangDialog<Gang> {

    private static final TextLocale TITLE      = LangEntry.builder("Dialog.Invite.Title").text(title("Gang", "Invite Player"));
    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Invite.Body").dialogElement(400,
        "Enter the name of the player you want to invite to your gang."
    );
    /**
     * The %player_name% token is filled per viewer in create(), so the head shown in the label is
     * the opener's own.
     */
    private static final TextLocale INPUT_NAME = LangEntry.builder("Dialog.Invite.Input.PlayerName").text(TagWrappers.HEAD_HAT.apply("%player_name%") + " Player Name");
    /**
     * Key shared by the text input and the response lookup; both must use the same string or the
     * submitted name is never found.
     */
    private static final String JSON_NAME = "name";

    private final GangsPlugin plugin;

    public GangInviteDialog(@NotNull GangsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    @NotNull
    public WrappedDialog create(@NotNull Player player, @NotNull Gang gang) {
        return Dialogs.create(builder -> {
            builder.base(DialogBases.builder(TITLE)
                .body(DialogBodies.plainMessage(BODY))
                .inputs(DialogInputs.text(JSON_NAME, INPUT_NAME.text().replace("%player_name%", player.getName())).maxLength(16).build())
                .build());

            builder.type(DialogTypes.multiAction(DialogButtons.ok()).exitAction(DialogButtons.back()).build());

            builder.handleResponse("ok", (viewer, identifier, nbtHolder) -> {
                // A null response carries no input to read, so the handler stops without sending
                // any message.
                if (nbtHolder == null) return;

                String name = nbtHolder.getText(JSON_NAME).orElse(null);
                if (name == null || name.isBlank()) return;

                // Only online players can be found by this lookup; an offline or misspelled name
                // yields null.
                Player target = Players.getPlayer(name);

                if (target == null) {
                    // The error goes to the player who opened the dialog, captured when create()
                    // ran, not to the handler's viewer argument.
                    CoreLang.ERROR_INVALID_PLAYER.withPrefix(this.plugin).send(player);
                    return;
                }

                this.plugin.getGangManager().inviteToGang(player, target);
                // Reached only after the invite call, so a blank name or unknown player leaves the
                // dialog without this callback.
                viewer.callback();
            });
        });
    }
}
