/*
 * Confirmation dialog for handing gang leadership to a member. Its body shows the member's head,
 * then a message that names the gang, the member and the member's rank. Gang placeholders are
 * applied first and only when the member belongs to a gang; member placeholders are applied after.
 */
package su.quanezo.excellentgangs.dialog.gang;

import java.util.List;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.dialog.generic.GenericConfirmDialog;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class GangTransferDialog extends GenericConfirmDialog<GangMember> {

    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Transfer.Body").dialogElement(400,
        "You're about to transfer the " + TagWrappers.SOFT_RED.wrap("%gang_name%") + " gang leadership to " + TagWrappers.SOFT_RED.wrap("%member_name%") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.GOLD.wrap("%member_rank%") + ")") + ".",
        "",
        TagWrappers.YELLOW.wrap("Do you want to continue?")
    );

    @Override
    @NotNull
    protected List<WrappedDialogBody> body(@NotNull GangMember member) {
        return List.of(
            DialogBodies.item(NightItem.fromType(Material.PLAYER_HEAD).setPlayerProfile(member.getProfile())).showTooltip(false).build(),
            DialogBodies.plainMessage(BODY.replace(str -> {
                // For a member without a gang, %gang_name% is left as the literal token in the
                // message, since nothing replaces it.
                if (member.hasGang()) {
                    str = member.getGang().replacePlaceholders().apply(str);
                }
                str = member.replacePlaceholders().apply(str);
                return str;
            }))
        );
    }
}
