/*
 * Builds a confirmation dialog for any object. Subclasses supply the body lines, and this class
 * places them under the shared confirmation title with OK and Cancel buttons and a Back exit
 * action. Only the "ok" response gets a handler, which runs the viewer's callback.
 */
package su.quanezo.excellentgangs.dialog.generic;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.dialog.GangDialog;
import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.ui.dialog.Dialogs;
import su.quanezo.nightcore.ui.dialog.build.DialogBases;
import su.quanezo.nightcore.ui.dialog.build.DialogButtons;
import su.quanezo.nightcore.ui.dialog.build.DialogTypes;

public abstract class GenericConfirmDialog<T> extends GangDialog<T> {

    /**
     * Called inside the builder lambda with the object passed to create, so the body reflects that
     * object when the dialog is built.
     */
    @NotNull
    protected abstract List<WrappedDialogBody> body(@NotNull T object);

    @Override
    @NotNull
    public WrappedDialog create(@NotNull Player player, @NotNull T object) {
        return Dialogs.create(builder -> {
            builder.base(DialogBases.builder(Lang.DIALOG_GENERIC_CONFIRMATION_TITLE)
                .body(this.body(object))
                .build());
            builder.type(DialogTypes
                .multiAction(DialogButtons.ok(), DialogButtons.cancel())
                .exitAction(DialogButtons.back())
                .build());
            // Cancel and the Back exit action register no handler here, so they never reach the
            // viewer's callback.
            builder.handleResponse("ok", (viewer, identifier, dialogResponse) -> viewer.callback());
        });
    }
}
