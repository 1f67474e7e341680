package su.quanezo.excellentgangs.gang.menu;

import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MenuType;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.vault.GangVault;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.click.ClickResult;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Paged view over a gang's vault: each page shows itemSlots.length vault indices, and page N
 * starts at index (N - 1) * itemSlots.length.
 */
public class VaultMenu extends LinkedMenu<GangsPlugin, GangVault> implements ConfigBased {

    private final GangManager manager;

    private NightItem lockedSlotIcon;
    private NightItem backgroundSlotIcon;
    private int[]     itemSlots;

    public VaultMenu(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin, MenuType.GENERIC_9X6, TagWrappers.BLACK.wrap("Gang's Vault"));
        this.manager = manager;
    }

    @Override
    protected void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view) {
        Player player = viewer.getPlayer();

        GangVault vault = this.getLink(player);
        Gang gang = this.manager.getGangById(vault.getGangId());
        // A vault whose gang no longer exists is shown without any vault content.
        if (gang == null) return;

        GangLevel level = gang.getLevel();
        int vaultSize = level.getVaultSize();
        // The vault size of the latest level sets how many slots show as locked rather than as
        // plain background.
        int bestVaultSize = GangLevels.getLatest().getVaultSize();

        Inventory inventory = view.getTopInventory();

        int itemsPerPage = this.itemSlots.length;
        // Example: vault size 100 with 45 item slots gives ceil(100 / 45) = 3 pages.
        int pages = (int) Math.ceil((double) vaultSize / itemsPerPage);

        viewer.setPages(pages);
        viewer.setPage(Math.min(viewer.getPage(), viewer.getPages())); // Keep current page within the page count.

        int page = viewer.getPage();
        int startIndex = (page - 1) * itemsPerPage;

        for (int slotIndex = 0; slotIndex < this.itemSlots.length; slotIndex++) {
            int invSlot = this.itemSlots[slotIndex]; // Actual inventory slot
            int lockIndex = startIndex + slotIndex; // Adjust slot index

            // Make and set locked / background item icons only when index is higher than vault size
            if (lockIndex >= vaultSize) {
                // Slots past the current size but within the best size show the locked icon with a
                // 1-based number, e.g. index 50 shows as #51.
                if (lockIndex < bestVaultSize) {
                    inventory.setItem(invSlot, this.lockedSlotIcon.replacement(replacer -> replacer.replace("%index%", String.valueOf(lockIndex + 1))).getItemStack());
                }
                else inventory.setItem(invSlot, this.backgroundSlotIcon.getItemStack());
            }
        }

        // Iterate over provided items.
        // Ignore any items that are not within the current page.
        // Otherwise, set them to vault's inventory with the slot connected to the vault's pagination.

        vault.getItems().forEach((itemIndex, itemStack) -> {
            // Items on earlier pages are skipped; the next check drops items on later pages.
            if (itemIndex < startIndex) return;

            int slotIndex = itemIndex - startIndex;
            if (slotIndex < 0 || slotIndex >= this.itemSlots.length) return;

            int invSlot = this.itemSlots[slotIndex]; //Actual inventory slot
            inventory.setItem(invSlot, itemStack);
        });
    }

    @Override
    protected void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory) {

    }

    @Override
    public void onDrag(@NotNull MenuViewer viewer, @NotNull InventoryDragEvent event) {
        super.onDrag(viewer, event);
        Player player = viewer.getPlayer();
        Inventory inventory = event.getInventory();

        GangVault vault = this.getLink(player);
        Gang gang = this.manager.getGangById(vault.getGangId());
        // Without USE_VAULT the event is left as it is, so the vault stays view-only.
        if (gang == null || !gang.isPermitted(player, GangPermission.USE_VAULT)) return;

        // Check if any dragged item slot will be outside the item slots.
        // If that happen, probably putting item into non-item slot, e.g. background slot.

        if (event.getRawSlots().stream().anyMatch(clickedSlot -> {
            // Raw slots at or past the top inventory size are in the player's own inventory and
            // never block the drag.
            if (clickedSlot >= inventory.getSize()) return false; // Remove bottom inventory clicks
            int slot = Lists.indexOf(this.itemSlots, clickedSlot); // Use itemSlots to filter out non-item slots.
            return slot < 0;
        })) return;

        // The drag goes through only when every top-inventory slot it touches is an item slot.
        event.setCancelled(false);

        // Contents are read on the next tick, once the drag has been applied to the inventory.
        this.runNextTick(() -> this.updateVaultItems(player, inventory, viewer.getPage()));
    }

    @Override
    public void onClick(@NotNull MenuViewer viewer, @NotNull ClickResult result, @NotNull InventoryClickEvent event) {
        super.onClick(viewer, result, event);
        int page = viewer.getPage();
        Player player = viewer.getPlayer();
        Inventory inventory = event.getInventory();

        GangVault vault = this.getLink(player);
        Gang gang = this.manager.getGangById(vault.getGangId());
        if (gang == null || !gang.isPermitted(player, GangPermission.USE_VAULT)) return;

        // Bottom inventory actions.
        if (result.isInventory()) {
            // Clicks in the player's own inventory are allowed; a shift-click can move items into
            // the vault and a double-click can collect them from it, so those trigger a resync.
            event.setCancelled(false);

            if (event.isShiftClick() || event.getClick() == ClickType.DOUBLE_CLICK) {
                this.runNextTick(() -> this.updateVaultItems(player, inventory, page));
            }

            return;
        }

        int clickedSlot = result.getSlot();
        int slotIndex = Lists.indexOf(this.itemSlots, clickedSlot); // Use itemSlots to filter out non-item slots.
        if (slotIndex < 0) return;

        // If clicked slot index is out of vault size.
        int vaultSize = gang.getVaultSize();
        int itemsPerPage = this.itemSlots.length;
        // Example: page 2, slot index 3, 45 slots per page gives vault index 48.
        int index = (page - 1) * itemsPerPage + slotIndex; // Adjust slot index
        // Locked and background slots keep the event as it is.
        if (index >= vaultSize) return;

        event.setCancelled(false);

        this.runNextTick(() -> this.updateVaultItems(player, inventory, page));
    }

    /**
     * Copies the item slots of the given page back into the vault, up to the vault size, then
     * marks the gang for saving. The page is the one captured when the event fired.
     */
    private void updateVaultItems(@NotNull Player player, @NotNull Inventory inventory, int page) {
        GangVault vault = this.getLink(player);
        Gang gang = this.manager.getGangById(vault.getGangId());
        if (gang == null || !gang.isPermitted(player, GangPermission.USE_VAULT)) return;

        // Transfer items only within vault size for the current page.
        // Iterate over vault's items and only take items that are for the current page pagination.

        int itemsPerPage = this.itemSlots.length;
        int startIndex = (page - 1) * itemsPerPage;
        int vaultSize = gang.getVaultSize();

        for (int slotIndex = 0; slotIndex < itemsPerPage; slotIndex++) {
            int index = startIndex + slotIndex; // Adjust slot index, *what is out there in vault*
            // Indices only grow, so every later slot is also outside the vault.
            if (index >= vaultSize) break; // Out of vault's size, no more items to take.

            int invSlot = this.itemSlots[slotIndex]; // Actual inventory slot
            ItemStack afterStack = inventory.getItem(invSlot);
            vault.setItem(index, afterStack);
        }

        gang.markDirty();
    }

    @Override
    public void onClose(@NotNull MenuViewer viewer, @NotNull InventoryCloseEvent event) {
        Player player = viewer.getPlayer();

        GangVault vault = this.getLink(player);
        // The in-use flag is cleared before the base close handling runs.
        vault.setInUse(false); // Release vault so it is no longer marked as in use.

        super.onClose(viewer, event);
    }

    private void handleReturn(@NotNull MenuViewer viewer, @NotNull InventoryClickEvent event) {
        Player player = viewer.getPlayer();
        // The gang menu is opened on the next tick rather than from inside the click handler.
        this.runNextTick(() -> this.manager.openGangMenu(player));
    }

    public void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader) {
        // By default slots 0-44 (top five rows) hold items; the bottom row, 45-53, is left for
        // navigation.
        this.itemSlots = ConfigValue.create("Item.Slots",
            IntStream.range(0, 45).toArray()
        ).read(config);

        this.backgroundSlotIcon = ConfigValue.create("Item.BackgroundSlot",
            NightItem.fromType(Material.GRAY_STAINED_GLASS_PANE).setHideTooltip(true)
        ).read(config);

        this.lockedSlotIcon = ConfigValue.create("Item.LockedSlot",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .hideAllComponents()
                .setDisplayName(TagWrappers.GRAY.wrap("Vault Slot #%index%") + " " + TagWrappers.RED.wrap("[Locked]"))
                .setLore(Lists.newList(TagWrappers.GRAY.wrap("Upgrade " + TagWrappers.RED.wrap("gang's level") + " to unlock more slots!")))
        ).read(config);

        // Return, next and previous sit in the bottom row, which the background below also fills.
        loader.addDefaultItem(MenuItem.buildReturn(this, 49, this::handleReturn));
        loader.addDefaultItem(MenuItem.buildNextPage(this, 53));
        loader.addDefaultItem(MenuItem.buildPreviousPage(this, 45));

        loader.addDefaultItem(MenuItem.background(
            Material.BLACK_STAINED_GLASS_PANE,
            IntStream.range(45, 54).toArray())
        );
    }
}
