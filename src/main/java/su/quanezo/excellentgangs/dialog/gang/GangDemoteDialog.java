/*
 * Fills the body of the demote confirmation with the member's head as an item and a text naming
 * the member, their current rank and the rank they move to. All other parts of the confirmation
 * come from GenericConfirmDialog.
 */
package su.quanezo.excellentgangs.dialog.gang;

import java.util.List;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.dialog.generic.GenericConfirmDialog;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.excellentgangs.registry.GangRanks;
import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.ui.dialog.build.DialogBodies;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class GangDemoteDialog extends GenericConfirmDialog<GangMember> {

    private static final DialogElementLocale BODY = LangEntry.builder("Dialog.Gang.Demote.Body").dialogElement(400,
        "You're about to demote " + TagWrappers.SOFT_RED.wrap("%member_name%") + " from " + TagWrappers.GOLD.wrap("%member_rank%") + " to " + TagWrappers.RED.wrap("%to%") + ".",
        "",
        TagWrappers.YELLOW.wrap("Do you want to continue?")
    );

    @Override
    @NotNull
    protected List<WrappedDialogBody> body(@NotNull GangMember member) {
        // This is null when the member already holds the lowest rank. In that case %to% shows their current
        // rank instead.
        GangRank previous = GangRanks.getPreviousRank(member.getRank());

        return List.of(
            DialogBodies.item(NightItem.fromType(Material.PLAYER_HEAD).setPlayerProfile(member.getProfile())).showTooltip(false).build(),
            DialogBodies.plainMessage(BODY.replace(str -> {
                // previous is looked up once outside the lambda, so every line of the body uses
                // the same target rank.
                str = str.replace("%to%", previous == null ? member.getRank().getName() : previous.getName());
                // This fills the member placeholders left in the line, such as %member_name% and
                // %member_rank% in the body above.
                str = member.replacePlaceholders().apply(str);
                return str;
            }))
        );
    }
}
