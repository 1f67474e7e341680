/*
 * Confirmation dialog for kicking a gang member, shown before the kick goes ahead. It supplies
 * only the body, and the generic confirm dialog it extends handles the rest. The body shows the
 * member's head with its tooltip hidden, then a message naming the member and their rank.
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

public class GangKickDialog extends GenericConfirmDialog<GangMember> {

    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Kick.Body").dialogElement(400,
        "You're about to kick " + TagWrappers.SOFT_RED.wrap("%member_name%") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.GOLD.wrap("%member_rank%") + ")") + " from your gang.",
        "",
        TagWrappers.YELLOW.wrap("Do you want to continue?")
    );

    @Override
    @NotNull
    protected List<WrappedDialogBody> body(@NotNull GangMember member) {
        // The head item comes first, so it renders above the text; member placeholders fill
        // %member_name% and %member_rank% in the message.
        return List.of(
            DialogBodies.item(NightItem.fromType(Material.PLAYER_HEAD).setPlayerProfile(member.getProfile())).showTooltip(false).build(),
            DialogBodies.plainMessage(BODY.replace(member.replacePlaceholders()))
        );
    }
}
