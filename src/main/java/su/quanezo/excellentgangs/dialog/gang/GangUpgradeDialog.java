package su.quanezo.excellentgangs.dialog.gang;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.dialog.generic.GenericConfirmDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.excellentgangs.util.GangUtils;
import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Confirmation dialog for raising a gang to its next level. The body is a single message naming
 * the next level and listing that level's requirements, formatted by the gang utilities. Building
 * the body fails with an exception when the gang has no next level.
 */
public class GangUpgradeDialog extends GenericConfirmDialog<Gang> {

    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Upgrade.Body").dialogElement(400,
        "You're about to upgrade the gang level to " + TagWrappers.SOFT_YELLOW.wrap("%level_name%") + ".",
        "",
        TagWrappers.RED.wrap("Level Requirements: ") + "%requirements%",
        "",
        TagWrappers.YELLOW.wrap("Do you want to continue?")
    );

    @Override
    @NotNull
    protected List<WrappedDialogBody> body(@NotNull Gang gang) {
        GangLevel level = gang.getLevel();
        // A null result means the gang is at the last level.
        GangLevel nextLevel = GangLevels.getNext(level);
        if (nextLevel == null) {
            // Callers must confirm that a next level exists before opening this dialog, since the
            // body cannot be built for a gang already at the top level.
            throw new IllegalStateException("No next level found");
        }

        // %requirements% is replaced first, so the formatted requirement text also goes through
        // the level's placeholder replacement along with %level_name%.
        return List.of(
            DialogBodies.plainMessage(BODY.replace(str ->
                nextLevel.replacePlaceholders().apply(str.replace("%requirements%", GangUtils.formatRequirements(nextLevel)))
            ))
        );
    }
}
