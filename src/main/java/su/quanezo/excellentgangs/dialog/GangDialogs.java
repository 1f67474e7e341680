/*
 * Keeps one dialog instance per gang action in static Optional fields that the rest of the plugin
 * reads. onLoad fills each field through load, which injects the dialog's locale entries into the
 * plugin's lang before wrapping it. onShutdown sets every field back to empty, so after shutdown
 * callers see the same empty state as before a load.
 */
package su.quanezo.excellentgangs.dialog;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.dialog.gang.GangBankDialog;
import su.quanezo.excellentgangs.dialog.gang.GangCreateDialog;
import su.quanezo.excellentgangs.dialog.gang.GangDemoteDialog;
import su.quanezo.excellentgangs.dialog.gang.GangDisbandDialog;
import su.quanezo.excellentgangs.dialog.gang.GangInviteDialog;
import su.quanezo.excellentgangs.dialog.gang.GangKickDialog;
import su.quanezo.excellentgangs.dialog.gang.GangNameDialog;
import su.quanezo.excellentgangs.dialog.gang.GangPromoteDialog;
import su.quanezo.excellentgangs.dialog.gang.GangTransferDialog;
import su.quanezo.excellentgangs.dialog.gang.GangUpgradeDialog;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.nightcore.manager.AbstractManager;
import su.quanezo.nightcore.util.Version;

/**
 * Holds one dialog per action. Dialogs exist on Paper only, so elsewhere every entry stays empty and the
 * callers' ifPresent does nothing.
 */
public class GangDialogs extends AbstractManager<GangsPlugin> {

    /**
     * The type argument is what a dialog opens on. It is the manager for creation, the gang for
     * gang-wide actions, and a single member for the transfer, kick, promote and demote actions.
     */
    public static Optional<GangDialog<GangManager>> GANG_CREATE   = Optional.empty();
    public static Optional<GangDialog<Gang>>        GANG_BANK     = Optional.empty();
    public static Optional<GangDialog<Gang>>        GANG_INVITE   = Optional.empty();
    public static Optional<GangDialog<Gang>>        GANG_NAME     = Optional.empty();
    public static Optional<GangDialog<Gang>>        GANG_DISBAND  = Optional.empty();
    public static Optional<GangDialog<Gang>>        GANG_UPGRADE  = Optional.empty();
    public static Optional<GangDialog<GangMember>>  GANG_TRANSFER = Optional.empty();
    public static Optional<GangDialog<GangMember>>  GANG_KICK     = Optional.empty();
    public static Optional<GangDialog<GangMember>>  GANG_PROMOTE  = Optional.empty();
    public static Optional<GangDialog<GangMember>>  GANG_DEMOTE   = Optional.empty();

    public GangDialogs(@NotNull GangsPlugin plugin) {
        super(plugin);
    }

    @Override
    protected void onLoad() {
        if (!Version.isPaper()) return;

        // The first four constructors take the plugin, and the remaining confirm dialogs are built
        // without it.
        GANG_CREATE = this.load(new GangCreateDialog(this.plugin));
        GANG_BANK = this.load(new GangBankDialog(this.plugin));
        GANG_INVITE = this.load(new GangInviteDialog(this.plugin));
        GANG_NAME = this.load(new GangNameDialog(this.plugin));
        GANG_DISBAND = this.load(new GangDisbandDialog());
        GANG_UPGRADE = this.load(new GangUpgradeDialog());
        GANG_TRANSFER = this.load(new GangTransferDialog());
        GANG_KICK = this.load(new GangKickDialog());
        GANG_PROMOTE = this.load(new GangPromoteDialog());
        GANG_DEMOTE = this.load(new GangDemoteDialog());
    }

    @Override
    protected void onShutdown() {
        GANG_CREATE = Optional.empty();
        // Chained assignment gives every field in the chain the same empty Optional, which is fine
        // because an empty Optional holds no state.
        GANG_BANK = GANG_INVITE = GANG_NAME = GANG_DISBAND = GANG_UPGRADE = Optional.empty();
        GANG_TRANSFER = GANG_KICK = GANG_PROMOTE = GANG_DEMOTE = Optional.empty();
    }

    @NotNull
    private <T> Optional<GangDialog<T>> load(@NotNull GangDialog<T> dialog) {
        // Lang is injected before the Optional is returned, so the dialog's static locale entries
        // are loaded by the time any caller can show it.
        this.plugin.injectLang(dialog);
        return Optional.of(dialog);
    }
}
