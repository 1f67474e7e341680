/*
 * Fills the body of the disband confirmation with the template text, with the gang's placeholders
 * such as %gang_name% taken from the gang being disbanded.
 */
package su.quanezo.excellentgangs.dialog.gang;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.dialog.generic.GenericConfirmDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Confirmation for disbanding the gang.
 */
public class GangDisbandDialog extends GenericConfirmDialog<Gang> {

    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Disband.Body").dialogElement(400,
        "You're about to disband the " + TagWrappers.SOFT_RED.wrap("%gang_name%") + " gang.",
        "The gang's bank is paid out to you.",
        "",
        TagWrappers.YELLOW.wrap("Do you want to continue?")
    );

    @Override
    @NotNull
    protected List<WrappedDialogBody> body(@NotNull Gang gang) {
        // The body is one plain message; for a gang named Wolves the tests see "You're about to
        // disband the Wolves gang."
        return List.of(DialogBodies.plainMessage(BODY.replace(gang.replacePlaceholders())));
    }
}
