/*
 * Builds the dialog for renaming a gang. The single text field starts filled with the gang's
 * current name and is capped at the configured maximum name length. On OK, the handler reads the
 * field and hands the gang, the player and the new name to the gang manager's rename call, then
 * runs the viewer callback. A null response or a blank name ends the handler with nothing done.
 */
package su.quanezo.excellentgangs.dialog.gang;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.dialog.GangDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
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

public class GangNameDialog extends GangDialog<Gang> {

    private static final TextLocale TITLE = LangEntry.builder("Dialog.Gang.Rename.Title").text(title("Gang", "Rename"));
    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Rename.Body").dialogElement(400,
        "Enter a new name for your gang."
    );
    private static final TextLocale INPUT_NAME = LangEntry.builder("Dialog.Gang.Rename.Input.Name").text(TagWrappers.SPRITE_NO_ATLAS.apply("item/name_tag") + " Name");
    private static final String JSON_NAME = "name";

    private final GangsPlugin plugin;

    public GangNameDialog(@NotNull GangsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    @NotNull
    public WrappedDialog create(@NotNull Player player, @NotNull Gang gang) {
        return Dialogs.create(builder -> {
            builder.base(DialogBases.builder(TITLE)
                .body(DialogBodies.plainMessage(BODY))
                .inputs(DialogInputs.text(JSON_NAME, INPUT_NAME).initial(gang.getName()).maxLength(Config.GANG_NAME_LENGTH_MAX.get()).build())
                .build());

            builder.type(DialogTypes.multiAction(DialogButtons.ok()).exitAction(DialogButtons.back()).build());

            builder.handleResponse("ok", (viewer, identifier, nbtHolder) -> {
                // Without response data there is no name to read, so nothing is renamed and the
                // callback is skipped.
                if (nbtHolder == null) return;

                String name = nbtHolder.getText(JSON_NAME).orElse(null);
                // Whitespace-only input counts as blank and is dropped silently with no message to
                // the player.
                if (name == null || name.isBlank()) return;

                // The gang passed to create() is captured here, so the rename targets that gang
                // even if the player's membership changed while the dialog was open.
                this.plugin.getGangManager().renameGang(player, gang, name);
                viewer.callback();
            });
        });
    }
}
