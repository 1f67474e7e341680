package su.quanezo.excellentgangs.dialog;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
import su.quanezo.nightcore.locale.LangContainer;
import su.quanezo.nightcore.ui.dialog.Dialogs;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * A dialog about an object of type T. Its locale entries are static fields of the subclass, loaded into the
 * lang file by GangDialogs.
 */
public abstract class GangDialog<T> implements LangContainer {

    @NotNull
    public abstract WrappedDialog create(@NotNull Player player, @NotNull T object);

    @NotNull
    protected static String title(@NotNull String category, @NotNull String action) {
        return TagWrappers.SOFT_YELLOW.and(TagWrappers.BOLD).wrap(category) + " " + TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.WHITE.wrap(action);
    }

    /**
     * Builds the dialog for the object and shows it. The callback runs when a button handler calls back.
     */
    public void show(@NotNull Player player, @NotNull T object, @NotNull Runnable callback) {
        Dialogs.show(player, this.create(player, object), callback);
    }
}
