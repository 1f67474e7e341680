/*
 * Builds a six-row view of the gang linked to the viewing player. It shows members as heads sorted
 * by rank and then name, shows vacant member slots as invite, locked or empty panes, and adds
 * buttons for friendly fire, rename, vault, bank, disband and levels, each gated by the viewer's
 * permission or the gang's state. loadConfiguration fills every icon and slot field that onPrepare
 * reads, so it must run before any view is prepared. Click handlers pass work to GangManager or to
 * an optional GangDialogs dialog. Actions that change what the menu shows call flush to redraw it,
 * and actions that open another menu are deferred to the next tick.
 */
package su.quanezo.excellentgangs.gang.menu;

import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.dialog.GangDialogs;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Menu linked to a Gang per viewer: getLink returns the gang this view was opened for, and every
 * icon and handler reads that gang's state as it is at prepare time.
 */
public class GangMenu extends LinkedMenu<GangsPlugin, Gang> implements ConfigBased {

    /**
     * Performs the gang actions (viewing the vault or bank, opening member and level menus,
     * toggling friendly fire, disbanding) that the buttons trigger.
     */
    private final GangManager manager;

    private NightItem memberSelfIcon;
    private NightItem memberOnlineIcon;
    private NightItem memberOfflineIcon;
    private NightItem memberInviteIcon;
    private NightItem memberLockedIcon;
    private NightItem memberEmptyIcon;
    /**
     * Ordered member positions: index i shows the i-th sorted member, so the array length caps how
     * many members and vacant slots the menu can show.
     */
    private int[]     memberSlots;

    private NightItem friendlyFireIcon;
    private int       friendlyFireSlot;

    private NightItem disbandIcon;
    private int       disbandSlot;

    private NightItem nameIcon;
    private NightItem nameLockedIcon;
    private int       nameSlot;

    private NightItem vaultIcon;
    private NightItem vaultLockedIcon;
    private int       vaultSlot;

    private NightItem bankIcon;
    private int       bankSlot;

    private NightItem levelsIcon;
    private int       levelsSlot;

    /**
     * PlaceholderAPI processing is turned on because the default lore uses %player_*% and
     * %vault_eco_balance_formatted% placeholders that the gang's own replacers do not cover.
     */
    public GangMenu(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin, MenuType.GENERIC_9X6, TagWrappers.BLACK.wrap("Gang Menu"));
        this.manager = manager;
        this.setApplyPlaceholderAPI(true);
    }

    @Override
    protected void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view) {
        Player player = viewer.getPlayer();
        // The gang is used without a null check, so the menu must only be opened with a link set
        // for this player.
        Gang gang = this.getLink(player);

        // Sorts by rank priority descending, then by name ascending. For example, an owner with
        // priority 100 and members Bob and Ann with priority 10 fill slots in the order owner,
        // Ann, Bob.
        List<GangMember> members = gang.getMembers().stream()
            .sorted(Comparator.comparingInt((GangMember m) -> m.getRank().getPriority()).reversed()
                .thenComparing(GangMember::getName)).toList();

        for (int index = 0; index < this.memberSlots.length; index++) {
            int slot = this.memberSlots[index];

            // Slots past the last member become vacant slots. With a member limit of 5, 3 members
            // and 11 slots, indices 3–4 show the invite icon and indices 5–10 show the locked icon
            // if the viewer may invite. If the viewer may not invite, all 8 show the empty icon.
            if (index >= members.size()) {
                int maxSlots = gang.getMembersLimit();
                boolean canInvite = gang.isPermitted(player, GangPermission.INVITE_MEMBER);
                // index + 1 turns the 0-based index into a 1-based slot count to compare with the
                // limit: index 4 is the 5th slot and stays within a limit of 5.
                boolean isAboveLimit = (index + 1) > maxSlots;

                NightItem icon = !canInvite ? this.memberEmptyIcon : (!isAboveLimit ? this.memberInviteIcon : this.memberLockedIcon);
                viewer.addItem(icon.copy().toMenuItem().setSlots(slot).setPriority(Integer.MAX_VALUE).setHandler((viewer1, event) -> {
                    // Only a slot that shows the invite icon passes true. Clicks on locked or
                    // empty panes reach handleInvite but do nothing.
                    this.handleInvite(player, gang, canInvite && !isAboveLimit);
                }).build());
                continue;
            }

            GangMember member = members.get(index);
            boolean isOnline = member.isOnline();
            boolean isSelf = member.isPlayer(player);
            // Can be null, which is why the PlaceholderAPI replacement below is skipped for such
            // members.
            Player memberPlayer = member.getPlayer();

            NightItem icon = isSelf ? this.memberSelfIcon : (isOnline ? this.memberOnlineIcon : this.memberOfflineIcon);
            viewer.addItem(icon.copy().replacement(replacer -> {
                replacer.replace(member.replacePlaceholders());
                // Resolves placeholders against the member's own player object, so %player_health%
                // and similar values in the lore describe that member rather than the viewer.
                if (memberPlayer != null) replacer.replace(GangsPlaceholders.forPlaceholderAPI(memberPlayer));
            }).setPlayerProfile(member.getProfile()).toMenuItem().setPriority(Integer.MAX_VALUE).setSlots(slot).setHandler((viewer1, event) -> {
                // Clicking your own head does nothing, which is why the default self icon has no
                // click hint.
                if (isSelf) return;
                // The member menu opens on the next tick instead of from inside the current click
                // handler.
                this.runNextTick(() -> this.manager.openMemberMenu(player, member));
            }).build());
        }

        // Friendly Fire.
        if (gang.isPermitted(player, GangPermission.TOGGLE_FRIENDLY_FIRE)) {
            // Every bottom-row button shares slots 45–53 with the background panes by default.
            // When a permission check fails, the plain pane stays in that slot.
            viewer.addItem(this.friendlyFireIcon.copy().hideAllComponents().replacement(replacer -> replacer.replace(gang.replacePlaceholders())).toMenuItem().setSlots(this.friendlyFireSlot).setHandler((viewer1, event) -> {
                this.handleFriendlyFire(player, gang);
            }).build());
        }

        // Rename.
        if (gang.isPermitted(player, GangPermission.RENAME)) {
            // The icon reflects whether the current level has the renaming feature. The click
            // handler checks the feature again at click time instead of reusing this choice.
            viewer.addItem((gang.getLevel().hasFeature(LevelFeature.RENAMING) ? this.nameIcon : this.nameLockedIcon).copy().hideAllComponents().replacement(replacer -> {
                replacer.replace(gang.replacePlaceholders());
            }).toMenuItem().setSlots(this.nameSlot).setHandler((viewer1, event) -> {
                this.handleRename(player, gang, gang.getLevel().hasFeature(LevelFeature.RENAMING));
            }).build());
        }

        // Vault.
        if (gang.isPermitted(player, GangPermission.VIEW_VAULT)) {
            // %amount% is the current item count. The gang replacer supplies %gang_vault_size%, so
            // the default lore reads like "12/27".
            viewer.addItem((gang.isVaultUnlocked() ? this.vaultIcon : this.vaultLockedIcon).copy().hideAllComponents().replacement(replacer -> replacer.replace(gang.replacePlaceholders())
                .replace("%amount%", String.valueOf(gang.getVault().countItems()))
            ).toMenuItem().setSlots(this.vaultSlot).setHandler((viewer1, event) -> {
                this.handleVault(player, gang);
            }).build());
        }

        // Bank.
        if (gang.isPermitted(player, GangPermission.VIEW_BANK)) {
            // An empty bank shows the configured empty text. Otherwise every balance is formatted
            // and joined with the configured delimiter.
            viewer.addItem(this.bankIcon.copy().hideAllComponents().replacement(replacer -> replacer
                .replace(gang.replacePlaceholders())
                .replace("%balance%", gang.getBank().isEmpty() ? Lang.OTHER_BANK_BALANCE_EMPTY.text() : gang.getBank().formatBalances(Lang.OTHER_BANK_BALANCE_DELIMITER.text()))
            ).toMenuItem().setSlots(this.bankSlot).setHandler((viewer1, event) -> {
                this.handleBank(player, gang);
            }).build());
        }

        // Disband.
        if (gang.isOwner(player)) {
            // Only the owner gets this button. Other ranks see the background pane in its slot.
            viewer.addItem(this.disbandIcon.copy().toMenuItem().setSlots(this.disbandSlot).setHandler((viewer1, event) -> {
                this.handleDisband(player, gang);
            }).build());
        }

        // Levels.
        if (GangLevels.count() > 1) {
            viewer.addItem(this.levelsIcon.copy().hideAllComponents().replacement(replacer -> replacer.replace(gang.replacePlaceholders())).toMenuItem().setSlots(this.levelsSlot).setHandler((viewer1, event) -> {
                this.handleLevels(player, gang);
            }).build());
        }
    }

    @Override
    protected void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory) {

    }

    /**
     * Does nothing when the slot was not inviteable or no invite dialog is registered. Once the
     * dialog's callback runs, the inventory is closed.
     */
    private void handleInvite(@NotNull Player player, @NotNull Gang gang, boolean allowed) {
        if (!allowed) return;

        GangDialogs.GANG_INVITE.ifPresent(dialog -> dialog.show(player, gang, player::closeInventory));
    }

    /**
     * The callback flushes the view so the name icon and placeholders show the new name.
     */
    private void handleRename(@NotNull Player player, @NotNull Gang gang, boolean allowed) {
        if (!allowed) return;

        GangDialogs.GANG_NAME.ifPresent(dialog -> dialog.show(player, gang, () -> this.flush(player)));
    }

    /**
     * Opening the vault replaces this menu, so it is deferred to the next tick like the other menu
     * switches.
     */
    private void handleVault(@NotNull Player player, @NotNull Gang gang) {
        this.runNextTick(() -> this.manager.viewVault(player, gang));
    }

    private void handleBank(@NotNull Player player, @NotNull Gang gang) {
        // The bank view receives a callback that redraws this menu, so the balance lore is current
        // when the player returns.
        this.manager.viewBank(player, gang, () -> this.flush(player));
    }

    private void handleLevels(@NotNull Player player, @NotNull Gang gang) {
        this.runNextTick(() -> this.manager.openLevelsMenu(player, gang));
    }

    /**
     * The toggle runs at once, and the redraw is scheduled for the next tick so the state
     * placeholder on the icon shows the new value.
     */
    private void handleFriendlyFire(@NotNull Player player, @NotNull Gang gang) {
        this.manager.toggleFriendlyFire(player, gang);
        this.runNextTick(() -> this.flush(player));
    }

    private void handleDisband(@NotNull Player player, @NotNull Gang gang) {
        // Nothing happens without the confirmation dialog. Disbanding runs only in the dialog's
        // callback, never on the click itself.
        GangDialogs.GANG_DISBAND.ifPresent(dialog -> dialog.show(player, gang, () -> {
            // The view is closed before disbanding so the player is not left in a menu linked to a
            // gang that is being removed.
            player.closeInventory();
            this.manager.disbandGang(player);
        }));
    }

    @Override
    public void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader) {
        // IntStream.range excludes its end, so 45–53 is exactly the bottom row of the 54-slot
        // view. Button defaults placed in that row sit on top of these panes.
        loader.addDefaultItem(MenuItem.background(Material.BLACK_STAINED_GLASS_PANE, IntStream.range(45, 54).toArray()));

        // The 11 default slots allow 11 members or vacant slots. In a gang of 12, the
        // lowest-sorted member is not shown.
        this.memberSlots = ConfigValue.create("Buttons.Member.Slots", new int[]{
            13, 20, 21, 22, 23, 24, 29, 30, 31, 32, 33
        }).read(config);

        // Used only for the viewer's own entry, so its lore has no click hint.
        this.memberSelfIcon = ConfigValue.create("Buttons.Member.Self", NightItem.fromType(Material.PLAYER_HEAD)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("%member_name%") + " " + TagWrappers.DARK_GRAY.wrap("[" + TagWrappers.WHITE.wrap("You") + "]"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("In Game: " + TagWrappers.SOFT_AQUA.wrap("%member_online_time%")),
                "",
                TagWrappers.SOFT_YELLOW.wrap("Info:"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Location: ") + TagWrappers.SOFT_BLUE.wrap("%player_world%") + " " + TagWrappers.DARK_GRAY.wrap("[%player_x%, %player_y%, %player_z%]"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Health: ") + TagWrappers.SOFT_RED.wrap("%player_health%"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Money: ") + TagWrappers.SOFT_GREEN.wrap("$%vault_eco_balance_formatted%"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("XP Level: ") + TagWrappers.SOFT_YELLOW.wrap("%player_level%")
            ))
        ).read(config);

        this.memberOnlineIcon = ConfigValue.create("Buttons.Member.Online", NightItem.fromType(Material.PLAYER_HEAD)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("%member_name%") + " " + TagWrappers.DARK_GRAY.wrap("[%member_online%]"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("In Game: " + TagWrappers.SOFT_AQUA.wrap("%member_online_time%")),
                "",
                TagWrappers.SOFT_YELLOW.wrap("Info:"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Location: ") + TagWrappers.SOFT_BLUE.wrap("%player_world%") + " " + TagWrappers.DARK_GRAY.wrap("[%player_x%, %player_y%, %player_z%]"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Health: ") + TagWrappers.SOFT_RED.wrap("%player_health%"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Money: ") + TagWrappers.SOFT_GREEN.wrap("$%vault_eco_balance_formatted%"),
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("XP Level: ") + TagWrappers.SOFT_YELLOW.wrap("%player_level%"),
                "",
                TagWrappers.SOFT_YELLOW.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click for actions"))
            ))
        ).read(config);

        // Offline members have no player object, so this icon leaves out %player_*% lines and
        // shows %member_online_time% as a last-seen value.
        this.memberOfflineIcon = ConfigValue.create("Buttons.Member.Offline", NightItem.fromType(Material.PLAYER_HEAD)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("%member_name%") + " " + TagWrappers.DARK_GRAY.wrap("[%member_online%]"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Last Seen: " + TagWrappers.SOFT_PINK.wrap("%member_online_time%")),
                "",
                TagWrappers.SOFT_YELLOW.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click for actions"))
            ))
        ).read(config);

        // Shown when the viewer has invite permission and the slot is within the member limit.
        this.memberInviteIcon = ConfigValue.create("Buttons.Member.Invite", NightItem.fromType(Material.CYAN_STAINED_GLASS_PANE)
            .setDisplayName(TagWrappers.SOFT_AQUA.wrap("Invite Player"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Invite more players to your gang!"),
                "",
                TagWrappers.SOFT_AQUA.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to invite"))
            ))
        ).read(config);

        // Shown when the viewer may invite but the slot is past the gang's member limit.
        this.memberLockedIcon = ConfigValue.create("Buttons.Member.Locked", NightItem.fromType(Material.GRAY_STAINED_GLASS_PANE)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("Member Slot") + " " + TagWrappers.GRAY.wrap("(Locked)"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Upgrade " + TagWrappers.SOFT_YELLOW.wrap("gang level") + " to unlock!")
            ))
        ).read(config);

        // Shown for every vacant slot when the viewer lacks invite permission, whatever the limit
        // is.
        this.memberEmptyIcon = ConfigValue.create("Buttons.Member.Empty", NightItem.fromType(Material.BLACK_STAINED_GLASS_PANE)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("Member Slot"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("A vacant slot for new members.")
            ))
        ).read(config);

        // The friendly fire, bank, disband, name and vault defaults (47, 46, 49, 51, 52) all sit
        // in the background row. A slot shared by two buttons would make them collide.
        this.friendlyFireSlot = ConfigValue.create("Buttons.FriendlyFire.Slot", 47).read(config);
        this.friendlyFireIcon = ConfigValue.create("Buttons.FriendlyFire.Default", NightItem.fromType(Material.NETHERITE_HELMET)
            .setDisplayName(TagWrappers.ORANGE.wrap("Friendly Fire"))
            .setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("State: ") + TagWrappers.ORANGE.wrap("%gang_friendly_fire%"),
                "",
                TagWrappers.GRAY.wrap("Controls whether gang members can"),
                TagWrappers.GRAY.wrap("damage each other."),
                "",
                TagWrappers.ORANGE.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to toggle"))
            ))
        ).read(config);

        this.disbandSlot = ConfigValue.create("Buttons.Disband.Slot", 49).read(config);
        this.disbandIcon = ConfigValue.create("Buttons.Disband.Default", NightItem.fromType(Material.BARRIER)
            .setDisplayName(TagWrappers.SOFT_RED.wrap("Disband"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Disband the gang."),
                "",
                TagWrappers.SOFT_RED.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to disband"))
            ))
        ).read(config);

        this.nameSlot = ConfigValue.create("Buttons.Name.Slot", 51).read(config);
        this.nameIcon = ConfigValue.create("Buttons.Name.Default", NightItem.fromType(Material.FILLED_MAP)
            .setDisplayName(TagWrappers.SOFT_YELLOW.wrap("Gang Name"))
            .setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Current: ") + TagWrappers.SOFT_YELLOW.wrap("%gang_name%"),
                "",
                TagWrappers.SOFT_YELLOW.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to change"))
            ))
        ).read(config);
        // Chosen when the gang's level lacks the renaming feature. Clicking it does nothing.
        this.nameLockedIcon = ConfigValue.create("Buttons.Name.Locked", NightItem.fromType(Material.FILLED_MAP)
            .setDisplayName(TagWrappers.GRAY.wrap("Gang Name") + " " + TagWrappers.RED.wrap("[Locked]"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Upgrade " + TagWrappers.RED.wrap("gang level") + " to unlock!")
            ))
        ).read(config);

        this.vaultSlot = ConfigValue.create("Buttons.Vault.Slot", 52).read(config);
        this.vaultIcon = ConfigValue.create("Buttons.Vault.Default", NightItem.fromType(Material.ENDER_CHEST)
            .setDisplayName(TagWrappers.SOFT_PURPLE.wrap("Gang's Vault"))
            .setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Vault Items: " + TagWrappers.SOFT_PURPLE.wrap("%amount%") + "/" + TagWrappers.SOFT_PURPLE.wrap("%gang_vault_size%")),
                "",
                TagWrappers.SOFT_PURPLE.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to open"))
            ))
        ).read(config);
        // Chosen when the vault is locked. Its click still calls handleVault, which leaves the
        // unlock check to the manager.
        this.vaultLockedIcon = ConfigValue.create("Buttons.Vault.Locked", NightItem.fromType(Material.ENDER_CHEST)
            .setDisplayName(TagWrappers.GRAY.wrap("Gang's Vault") + " " + TagWrappers.RED.wrap("[Locked]"))
            .setLore(Lists.newList(
                TagWrappers.GRAY.wrap("Upgrade " + TagWrappers.RED.wrap("gang level") + " to unlock!")
            ))
        ).read(config);

        this.bankSlot = ConfigValue.create("Buttons.Bank.Slot", 46).read(config);
        this.bankIcon = ConfigValue.create("Buttons.Bank.Default", NightItem.fromType(Material.EMERALD)
            .setDisplayName(TagWrappers.SOFT_GREEN.wrap("Gang's Bank"))
            .setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Balance: " + TagWrappers.SOFT_GREEN.wrap("%balance%")),
                "",
                TagWrappers.SOFT_GREEN.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to open"))
            ))
        ).read(config);

        // Slot 8 is the top-right corner, outside the background row, so when the button is hidden
        // that slot stays empty.
        this.levelsSlot = ConfigValue.create("Buttons.Levels.Slot", 8).read(config);
        this.levelsIcon = ConfigValue.create("Buttons.Levels.Default", NightItem.fromType(Material.FIREWORK_ROCKET)
            .setDisplayName(TagWrappers.SOFT_ORANGE.wrap("Gang Levels"))
            .setLore(Lists.newList(
                TagWrappers.DARK_GRAY.wrap("»") + " " + TagWrappers.GRAY.wrap("Current: " + TagWrappers.SOFT_ORANGE.wrap("%gang_level_name%")),
                "",
                TagWrappers.SOFT_ORANGE.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to open"))
            ))
        ).read(config);
    }
}
