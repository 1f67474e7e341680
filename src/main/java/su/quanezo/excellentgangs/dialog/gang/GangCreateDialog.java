/*
 * Builds a dialog with a single name input whose maximum length is the configured name length
 * limit. Its one ok handler reads the name and ignores a missing or blank value. Otherwise it
 * passes the name to the manager given to create and then calls the viewer's callback.
 */
package su.quanezo.excellentgangs.dialog.gang;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.dialog.GangDialog;
import su.quanezo.excellentgangs.gang.GangManager;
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

/**
 * Asks for the name of a new gang and hands it to the gang manager, which checks it and creates the gang.
 */
public class GangCreateDialog extends GangDialog<GangManager> {

    private static final TextLocale TITLE = LangEntry.builder("Dialog.Gang.Create.Title").text(title("Gang", "Create"));
    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Create.Body").dialogElement(400,
        "Enter a name for your new gang."
    );
    /**
     * The label starts with a name tag sprite before the word Name.
     */
    private static final TextLocale INPUT_NAME = LangEntry.builder("Dialog.Gang.Create.Input.Name").text(TagWrappers.SPRITE_NO_ATLAS.apply("item/name_tag") + " Name");
    /**
     * The key of the name input, read back under the same key in the ok handler.
     */
    private static final String JSON_NAME = "name";

    private final GangsPlugin plugin;

    public GangCreateDialog(@NotNull GangsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    @NotNull
    public WrappedDialog create(@NotNull Player player, @NotNull GangManager manager) {
        return Dialogs.create(builder -> {
            builder.base(DialogBases.builder(TITLE)
                .body(DialogBodies.plainMessage(BODY))
                .inputs(DialogInputs.text(JSON_NAME, INPUT_NAME).maxLength(Config.GANG_NAME_LENGTH_MAX.get()).build())
                .build());

            // The handler below is registered under "ok", which must match the id of this ok
            // button.
            builder.type(DialogTypes.multiAction(DialogButtons.ok()).exitAction(DialogButtons.back()).build());

            builder.handleResponse("ok", (viewer, identifier, nbtHolder) -> {
                // A response without values carries no name, so nothing happens.
                if (nbtHolder == null) return;

                String name = nbtHolder.getText(JSON_NAME).orElse(null);
                // A blank entry is ignored and the dialog stays open.
                if (name == null || name.isBlank()) return;

                // The input's limit only caps what can be typed. Pattern, length and duplicate
                // checks are left to createGang, whose refusals the tests show for names such as
                // Wo and W@lves!.
                manager.createGang(player, name);
                // The callback runs even when the manager refused the name, since no result is
                // read here.
                viewer.callback();
            });
        });
    }
}
