/*
 * Builds a 9x5 chest menu in which a gang member (the viewer, called the moderator) acts on one
 * other member, the menu's linked GangMember. onPrepare checks the viewer's own membership and
 * permissions, picks one icon variant per button, fills in the member's placeholders, and binds
 * click handlers. Each handler either calls GangManager directly or opens a GangDialogs
 * confirmation whose callback does the work. Icons and slots are set only in loadConfiguration, so
 * onPrepare depends on configuration having been loaded first.
 */
package su.quanezo.excellentgangs.gang.menu;

import java.util.function.UnaryOperator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.dialog.GangDialogs;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.excellentgangs.registry.GangRanks;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.core.config.CoreLang;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * The link type is the member being managed, not the viewer; the viewer is looked up separately as
 * a member of the same gang.
 */
public class MemberMenu extends LinkedMenu<GangsPlugin, GangMember> implements ConfigBased {

    /**
     * Does the actual work for every action: teleporting, inventory viewing, transfer, kick,
     * promotion, demotion and reopening the gang menu.
     */
    private final GangManager manager;

    /**
     * Teleport button variants: tpIcon when permitted and the member is online, tpOfflineIcon when
     * permitted but offline, tpDeniedIcon when not permitted.
     */
    private NightItem tpIcon;
    private NightItem tpOfflineIcon;
    private NightItem tpDeniedIcon;
    private int       tpSlot;

    /**
     * Inventory button variants, chosen by the same permission-then-online rule as the teleport
     * icons.
     */
    private NightItem invIcon;
    private NightItem invOfflineIcon;
    private NightItem invDeniedIcon;
    private int       invSlot;

    /**
     * Shown only to the gang owner, with no permission check.
     */
    private NightItem transferIcon;
    private int       transferSlot;

    private NightItem kickIcon;
    private int       kickSlot;

    /**
     * demoteMinIcon replaces demoteIcon whenever demotion is not allowed, not only at the lowest
     * rank.
     */
    private NightItem demoteIcon;
    private NightItem demoteMinIcon;
    private int       demoteSlot;

    /**
     * promoteMaxIcon replaces promoteIcon whenever promotion is not allowed, not only at the
     * highest rank.
     */
    private NightItem promoteIcon;
    private NightItem promoteMaxIcon;
    private int       promoteSlot;

    public MemberMenu(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        // The title keeps the raw %member_name% token, which getTitle resolves per viewer.
        super(plugin, MenuType.GENERIC_9X5, TagWrappers.BLACK.wrap("Gang Member: %member_name%"));
        this.manager = manager;
    }

    @Override
    @NotNull
    protected String getTitle(@NotNull MenuViewer viewer) {
        // Runs the linked member's placeholder replacer over the base title, so one menu instance
        // shows each viewer the name of the member they opened.
        return this.getLink(viewer).replacePlaceholders().apply(super.getTitle(viewer));
    }

    @Override
    protected void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view) {
        Player moderator = viewer.getPlayer();
        // The link is looked up by the viewing player, so each viewer sees their own selected
        // member.
        GangMember member = this.getLink(moderator);
        GangRank rank = member.getRank();
        Gang gang = member.getGang();
        UnaryOperator<String> memberReplacer = member.replacePlaceholders();


        // If the viewer is not a member of this member's gang, the method returns before adding
        // any action button.
        GangMember moderMember = gang.getMember(moderator); if(moderMember == null) return;
        GangRank moderRank = moderMember.getRank();
        // The online state is captured once here; the click handlers use this snapshot rather than
        // checking again.
        boolean isOnline = member.isOnline();

        // Both flags are computed at prepare time and then captured by the handlers, which re-test
        // them on click so that greyed-out icons do nothing.
        boolean canTeleport = gang.isPermitted(moderator, GangPermission.TELEPORT_TO_MEMBER);
        boolean canViewInv = gang.isPermitted(moderator, GangPermission.VIEW_MEMBER_INVENTORY);
        // Lack of permission takes precedence over offline state: a viewer without
        // TELEPORT_TO_MEMBER sees tpDeniedIcon even when the member is offline. The configured
        // icon is copied before replacement, so the field itself is not edited.
        viewer.addItem((!canTeleport ? this.tpDeniedIcon : (isOnline ? this.tpIcon : this.tpOfflineIcon)).copy()
            .replacement(replacer -> replacer.replace(memberReplacer))
            .toMenuItem()
            .setSlots(this.tpSlot)
            .setHandler((viewer1, event) -> this.handleTeleport(moderator, member, canTeleport && isOnline))
            .build());

        // The same selection as teleport; the handler needs both the permission and the online
        // state.
        viewer.addItem((!canViewInv ? this.invDeniedIcon : (isOnline ? this.invIcon : this.invOfflineIcon)).copy()
            .replacement(replacer -> replacer.replace(memberReplacer))
            .toMenuItem()
            .setSlots(this.invSlot).setHandler((viewer1, event) -> this.handleInventory(moderator, gang, member, canViewInv && isOnline))
            .build());

        // Transfer is gated on ownership alone, not on a GangPermission.
        if (gang.isOwner(moderator)) {
            viewer.addItem(this.transferIcon.copy()
                .replacement(replacer -> replacer.replace(memberReplacer))
                .toMenuItem()
                .setSlots(this.transferSlot)
                .setHandler((viewer1, event) -> this.handleTransfer(moderator, member)).build());
        }

        // Kick shows for anyone with KICK_MEMBER; no rank comparison is made here.
        if (gang.isPermitted(moderator, GangPermission.KICK_MEMBER)) {
            viewer.addItem(this.kickIcon.copy()
                .replacement(replacer -> replacer.replace(memberReplacer))
                .toMenuItem().setSlots(this.kickSlot)
                .setHandler((viewer1, event) -> this.handleKick(moderator, member))
                .build());
        }

        if (gang.isPermitted(moderator, GangPermission.PROMOTE_MEMBER)) {
            // The next rank may be null when the member already holds the top rank.
            GangRank nextRank = GangRanks.getNextRank(rank);
            // The viewer must be strictly above the target rank, not just above the member. With
            // ranks A<B<C and a viewer at C, a member at A can go to B. A member at B cannot go to
            // C, because C is not below the viewer, so promoteMaxIcon shows.
            boolean canNext = nextRank != null && rank.isUnder(nextRank) && moderRank.isAbove(nextRank);
            viewer.addItem((canNext ? this.promoteIcon : this.promoteMaxIcon).copy()
                .replacement(replacer -> replacer.replace(memberReplacer).replace("%to%", () -> nextRank == null ? CoreLang.OTHER_NONE.text() : nextRank.getName()))
                .toMenuItem()
                .setSlots(this.promoteSlot).setHandler((viewer1, event) -> this.handlePromote(moderator, member, canNext))
                .build());
        }

        if (gang.isPermitted(moderator, GangPermission.DEMOTE_MEMBER)) {
            // The previous rank may be null when the member already holds the lowest rank.
            GangRank backRank = GangRanks.getPreviousRank(rank);
            // Unlike promotion, this compares the viewer against the member's current rank. With
            // ranks A<B<C and a viewer at C, a member at B can drop to A. A member at C cannot be
            // demoted, because the viewer is not strictly above C.
            boolean canBack = backRank != null && rank.isAbove(backRank) && moderRank.isAbove(rank);
            viewer.addItem((canBack ? this.demoteIcon : this.demoteMinIcon).copy()
                .replacement(replacer -> replacer.replace(memberReplacer).replace("%to%", () -> backRank == null ? CoreLang.OTHER_NONE.text() : backRank.getName()))
                .toMenuItem()
                .setSlots(this.demoteSlot).setHandler((viewer1, event) -> this.handleDemote(moderator, member, canBack))
                .build());
        }
    }

    @Override
    protected void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory) {

    }

    /**
     * Clicks on the denied or offline icon still reach this method; the flag makes them no-ops.
     */
    private void handleTeleport(@NotNull Player moderator, @NotNull GangMember member, boolean enabled) {
        if (!enabled) return;

        this.manager.teleportToMember(moderator, member);
    }

    private void handleInventory(@NotNull Player moderator, @NotNull Gang gang, @NotNull GangMember member, boolean enabled) {
        if (!enabled) return;

        this.manager.viewMemberInventory(moderator, gang, member);
    }

    /**
     * Runs only when GANG_TRANSFER holds a dialog. On confirmation the inventory is closed first,
     * because after the transfer the viewer no longer owns the gang this menu was built for.
     */
    private void handleTransfer(@NotNull Player moderator, @NotNull GangMember member) {
        GangDialogs.GANG_TRANSFER.ifPresent(dialog -> dialog.show(moderator, member, () -> {
            moderator.closeInventory();
            this.manager.transferGang(moderator, member);
        }));
    }

    /**
     * After the kick the viewer is sent to the gang menu, since the member this menu is linked to
     * has left the gang.
     */
    private void handleKick(@NotNull Player moderator, @NotNull GangMember member) {
        GangDialogs.GANG_KICK.ifPresent(dialog -> dialog.show(moderator, member, () -> {
            this.manager.kickMember(moderator, member);
            this.manager.openGangMenu(moderator);
        }));
    }

    /**
     * Re-checks the prepare-time flag before showing the confirmation dialog.
     */
    private void handlePromote(@NotNull Player moderator, @NotNull GangMember member, boolean canNext) {
        if (!canNext) return;

        GangDialogs.GANG_PROMOTE.ifPresent(dialog -> dialog.show(moderator, member, () -> {
            this.manager.promoteMember(moderator, member);
            // Refreshes this menu after the rank change, so the buttons and %to% are rebuilt from
            // the member's new rank.
            this.flush(moderator);
        }));
    }

    private void handleDemote(@NotNull Player moderator, @NotNull GangMember member, boolean canBack) {
        if (!canBack) return;

        GangDialogs.GANG_DEMOTE.ifPresent(dialog -> dialog.show(moderator, member, () -> {
            this.manager.demoteMember(moderator, member);
            // The same refresh as promotion, so a member pushed to the lowest rank now gets
            // demoteMinIcon.
            this.flush(moderator);
        }));
    }

    /**
     * Bound to the default return item at slot 40.
     */
    private void handleReturn(@NotNull MenuViewer viewer, @NotNull InventoryClickEvent event) {
        // The reopen is deferred a tick so that a new inventory is not opened while Bukkit is
        // still handling the click event.
        this.runNextTick(() -> this.manager.openGangMenu(viewer.getPlayer()));
    }

    @Override
    public void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader) {
        // Fills the top row (0 to 8) and the bottom row (36 to 44) of the 45-slot grid with black
        // panes.
        loader.addDefaultItem(MenuItem.background(Material.BLACK_STAINED_GLASS_PANE, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 36, 37, 38, 39, 40, 41, 42, 43, 44}));
        // Slot 40 is the centre of the bottom background row.
        loader.addDefaultItem(MenuItem.buildReturn(this, 40, this::handleReturn));

        // Each ConfigValue reads its path from the menu config and falls back to the given
        // default, here slot 21 in the third row.
        this.tpSlot = ConfigValue.create("Buttons.Teleport.Slot",
            21
        ).read(config);

        // %member_name% in this lore is resolved by the member replacer applied in onPrepare.
        this.tpIcon = ConfigValue.create("Buttons.Teleport.Default",
            NightItem.fromType(Material.ACACIA_BOAT).hideAllComponents().setDisplayName(TagWrappers.GOLD.wrap("Teleport")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Quickly teleports you to " + TagWrappers.GOLD.wrap("%member_name%") + "."),
                "",
                TagWrappers.GOLD.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to teleport"))
            ))
        ).read(config);

        // Shown when the viewer lacks TELEPORT_TO_MEMBER, whatever the member's online state.
        this.tpDeniedIcon = ConfigValue.create("Buttons.Teleport.NoPermission",
            NightItem.fromType(Material.DARK_OAK_BOAT).hideAllComponents().setDisplayName(TagWrappers.GOLD.wrap("Teleport") + " " + TagWrappers.RED.wrap("[No Access]")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("You can't teleport to gang's members.")
            ))
        ).read(config);

        // Shown only when teleporting is permitted but the member is offline.
        this.tpOfflineIcon = ConfigValue.create("Buttons.Teleport.Offline",
            NightItem.fromType(Material.PALE_OAK_BOAT).hideAllComponents().setDisplayName(TagWrappers.WHITE.wrap("Teleport") + " " + TagWrappers.RED.wrap("[Offline]")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Offline teleports are not supported.")
            ))
        ).read(config);

        // The default slot 23 sits two slots to the right of the teleport button in the same row.
        this.invSlot = ConfigValue.create("Buttons.Inventory.Slot",
            23
        ).read(config);

        // All three inventory variants default to a chest and differ only in name and lore.
        this.invIcon = ConfigValue.create("Buttons.Inventory.Default",
            NightItem.fromType(Material.CHEST).hideAllComponents().setDisplayName(TagWrappers.SOFT_AQUA.wrap("View Inventory")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Opens " + TagWrappers.SOFT_AQUA.wrap("%member_name%") + "'s inventory."),
                "",
                TagWrappers.SOFT_AQUA.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to view"))
            ))
        ).read(config);

        this.invDeniedIcon = ConfigValue.create("Buttons.Inventory.NoPermission",
            NightItem.fromType(Material.CHEST).hideAllComponents().setDisplayName(TagWrappers.SOFT_AQUA.wrap("View Inventory") + " " + TagWrappers.RED.wrap("[No Access]")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("You can't view gang member's inventories.")
            ))
        ).read(config);

        this.invOfflineIcon = ConfigValue.create("Buttons.Inventory.Offline",
            NightItem.fromType(Material.CHEST).hideAllComponents().setDisplayName(TagWrappers.WHITE.wrap("View Inventory") + " " + TagWrappers.RED.wrap("[Offline]")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Offline inventories can not be seen.")
            ))
        ).read(config);

        // The default slot 0 is also a top-row background slot.
        this.transferSlot = ConfigValue.create("Buttons.TransferLeadership.Slot",
            0
        ).read(config);

        // Shown only to the gang owner; the click opens the transfer dialog.
        this.transferIcon = ConfigValue.create("Buttons.TransferLeadership.Icon",
            NightItem.fromType(Material.RED_BANNER).setDisplayName(TagWrappers.SOFT_RED.wrap("Transfer Leadership")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Transfer the gang leadership"),
                TagWrappers.GRAY.wrap("to " + TagWrappers.SOFT_RED.wrap("%member_name%")),
                "",
                TagWrappers.SOFT_RED.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to transfer"))
            ))
        ).read(config);

        // The default slot 8 is the last slot of the top row.
        this.kickSlot = ConfigValue.create("Buttons.Kick.Slot",
            8
        ).read(config);

        this.kickIcon = ConfigValue.create("Buttons.Kick.Icon",
            NightItem.fromType(Material.BARRIER).setDisplayName(TagWrappers.SOFT_RED.wrap("Kick")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Kicks " + TagWrappers.SOFT_RED.wrap("%member_name%") + " from the gang."),
                "",
                TagWrappers.SOFT_RED.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to kick"))
            ))
        ).read(config);

        this.demoteSlot = ConfigValue.create("Buttons.Demote.Slot",
            3
        ).read(config);

        // %member_rank% comes from the member replacer, and %to% from the supplier bound in
        // onPrepare.
        this.demoteIcon = ConfigValue.create("Buttons.Demote.Default",
            NightItem.fromType(Material.MELON_SLICE).setDisplayName(TagWrappers.SOFT_RED.wrap("Demote")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Demote " + TagWrappers.SOFT_RED.wrap("%member_name%") + ": " + TagWrappers.WHITE.wrap("%member_rank%") + " → " + TagWrappers.WHITE.wrap("%to%")),
                "",
                TagWrappers.SOFT_RED.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to demote"))
            ))
        ).read(config);

        // Used whenever canBack is false, including when the viewer is not strictly above the
        // member.
        this.demoteMinIcon = ConfigValue.create("Buttons.Demote.Min",
            NightItem.fromType(Material.GRAY_DYE).setDisplayName(TagWrappers.WHITE.wrap("Demote") + " " + TagWrappers.GRAY.wrap("(Lowest)")).setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + TagWrappers.GRAY.wrap(" Rank: ") + TagWrappers.WHITE.wrap("%member_rank%"),
                "",
                TagWrappers.GRAY.wrap("You can't demote " + TagWrappers.WHITE.wrap("%member_name%") + " further.")
            ))
        ).read(config);

        // The default slot 5 mirrors the demote button at 3 around the top row's centre, slot 4.
        this.promoteSlot = ConfigValue.create("Buttons.Promote.Slot",
            5
        ).read(config);

        // Both the member replacer and the %to% supplier fill this lore.
        this.promoteIcon = ConfigValue.create("Buttons.Promote.Default",
            NightItem.fromType(Material.GLISTERING_MELON_SLICE).setDisplayName(TagWrappers.YELLOW.wrap("Promote")).setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Promote " + TagWrappers.YELLOW.wrap("%member_name%") + ": " + TagWrappers.WHITE.wrap("%member_rank%") + " → " + TagWrappers.WHITE.wrap("%to%")),
                "",
                TagWrappers.YELLOW.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to promote"))
            ))
        ).read(config);

        // Used whenever canNext is false, including when the viewer's rank does not exceed the
        // next rank.
        this.promoteMaxIcon = ConfigValue.create("Buttons.Promote.Max",
            NightItem.fromType(Material.GRAY_DYE).setDisplayName(TagWrappers.WHITE.wrap("Promote") + " " + TagWrappers.GRAY.wrap("(Max.)")).setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + TagWrappers.GRAY.wrap(" Rank: ") + TagWrappers.WHITE.wrap("%member_rank%"),
                "",
                TagWrappers.GRAY.wrap("You can't promote " + TagWrappers.WHITE.wrap("%member_name%") + " further.")
            ))
        ).read(config);
    }
}
