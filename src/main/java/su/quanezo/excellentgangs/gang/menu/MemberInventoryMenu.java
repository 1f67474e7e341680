/*
 * Shows a gang member's inventory to another player in a 9x6 menu linked to that GangMember.
 * loadConfiguration supplies the storage slot mapping, the five equipment slots and their
 * placeholders. onPrepare places the placeholders; onReady then copies storage items and any worn
 * equipment from the member's PlayerInventory when the member is online. The return button reopens
 * the member menu for the same linked member.
 */
package su.quanezo.excellentgangs.gang.menu;

import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MenuType;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class MemberInventoryMenu extends LinkedMenu<GangsPlugin, GangMember> implements ConfigBased {

    private final GangManager manager;

    /**
     * Menu slot for each inventory index: entry i receives the item at index i, and the default 0
     * to 35 follows Bukkit's storage order, so the hotbar (0 to 8) lands in the top row.
     */
    private int[]    inventorySlots;
    private NightItem helmetPlaceholder;
    private int helmetSlot;
    private NightItem chestPlaceholder;
    private int chestSlot;
    private NightItem legsPlaceholder;
    private int legsSlot;
    private NightItem feetPlaceholder;
    private int feetSlot;
    private NightItem offhandPlaceholder;
    private int offhandSlot;

    public MemberInventoryMenu(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin, MenuType.GENERIC_9X6, TagWrappers.BLACK.wrap("%member_name%'s Inventory"));
        this.manager = manager;
    }

    @Override
    @NotNull
    protected String getTitle(@NotNull MenuViewer viewer) {
        // Applies the linked member's placeholder function to the base title text, which contains
        // %member_name%.
        return this.getLink(viewer).replacePlaceholders().apply(super.getTitle(viewer));
    }

    @Override
    protected void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view) {
        // Placeholders go in first so each equipment slot shows something when the member is
        // offline or the slot is empty; by default they share slots 38 to 42 with the black
        // background rows and carry priority 1.
        viewer.addItem(this.helmetPlaceholder.copy().toMenuItem().setPriority(1).setSlots(helmetSlot).build());
        viewer.addItem(this.chestPlaceholder.copy().toMenuItem().setPriority(1).setSlots(chestSlot).build());
        viewer.addItem(this.legsPlaceholder.copy().toMenuItem().setPriority(1).setSlots(legsSlot).build());
        viewer.addItem(this.feetPlaceholder.copy().toMenuItem().setPriority(1).setSlots(feetSlot).build());
        viewer.addItem(this.offhandPlaceholder.copy().toMenuItem().setPriority(1).setSlots(offhandSlot).build());
    }

    @Override
    protected void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory) {
        Player player = viewer.getPlayer();

        GangMember member = this.getLink(player);
        Player other = member.getPlayer();
        // For an offline member, only the background, return button and placeholders remain.
        if (other == null) return;

        PlayerInventory inv = other.getInventory();

        // Copies the member's items once, when onReady runs; the loop stops at the end of either
        // the mapping or the member's inventory, and mapped slots beyond the menu size are
        // skipped.
        for (int index = 0; index < this.inventorySlots.length; index++) {
            if (index >= inv.getSize()) break;

            int slot = this.inventorySlots[index];
            if (slot >= inventory.getSize()) continue;

            ItemStack itemStack = inv.getItem(index);

            // An empty inventory index writes an empty item here, clearing whatever the menu held
            // at that slot.
            inventory.setItem(slot, itemStack);
        }

        // Equipment is written after the storage loop, so if a mapped storage slot equals an
        // equipment slot, a worn item replaces the storage item there.
        this.setEquipmentItem(inv, inventory, EquipmentSlot.HEAD, helmetSlot);
        this.setEquipmentItem(inv, inventory, EquipmentSlot.CHEST, chestSlot);
        this.setEquipmentItem(inv, inventory, EquipmentSlot.LEGS, legsSlot);
        this.setEquipmentItem(inv, inventory, EquipmentSlot.FEET, feetSlot);
        this.setEquipmentItem(inv, inventory, EquipmentSlot.OFF_HAND, offhandSlot);
    }

    private void setEquipmentItem(@NotNull PlayerInventory inv, @NotNull Inventory inventory, @NotNull EquipmentSlot slot, int menuSlot) {
        // Reading by EquipmentSlot avoids depending on where armour sits in the inventory's raw
        // index numbering.
        ItemStack itemStack = inv.getItem(slot);
        // Empty slots keep the placeholder item.
        if (itemStack.getType().isAir()) return;

        inventory.setItem(menuSlot, itemStack);
    }

    private void handleReturn(@NotNull MenuViewer viewer, @NotNull InventoryClickEvent event) {
        // Deferred by a tick, then reopens the member menu for the same linked member.
        this.runNextTick(() -> this.manager.openMemberMenu(viewer.getPlayer(), this.getLink(viewer)));
    }

    @Override
    public void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader) {
        // The bottom two rows (36 to 53) are black panes, with the return button at 49, the middle
        // of the last row.
        loader.addDefaultItem(MenuItem.background(Material.BLACK_STAINED_GLASS_PANE,IntStream.range(36, 54).toArray()));
        loader.addDefaultItem(MenuItem.buildReturn(this, 49, this::handleReturn));

        // A configured array shorter than 36 shows only the first items, and a longer one is
        // capped by the member's inventory size in onReady.
        this.inventorySlots = ConfigValue.create("Inventory.ItemSlots", IntStream.range(0, 36).toArray()).read(config);

        this.helmetSlot = ConfigValue.create("Inventory.Helmet.Slot", 38).read(config);
        this.helmetPlaceholder = ConfigValue.create("Inventory.Helmet.Placeholder",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.SOFT_RED.wrap("No Helmet"))
        ).read(config);

        this.chestSlot = ConfigValue.create("Inventory.Chest.Slot", 39).read(config);
        this.chestPlaceholder = ConfigValue.create("Inventory.Chest.Placeholder",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.SOFT_RED.wrap("No Chestplate"))
        ).read(config);

        this.legsSlot = ConfigValue.create("Inventory.Legs.Slot", 40).read(config);
        this.legsPlaceholder = ConfigValue.create("Inventory.Legs.Placeholder",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.SOFT_RED.wrap("No Leggings"))
        ).read(config);

        this.feetSlot = ConfigValue.create("Inventory.Feet.Slot", 41).read(config);
        this.feetPlaceholder = ConfigValue.create("Inventory.Feet.Placeholder",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.SOFT_RED.wrap("No Boots"))
        ).read(config);

        this.offhandSlot = ConfigValue.create("Inventory.Offhand.Slot", 42).read(config);
        this.offhandPlaceholder = ConfigValue.create("Inventory.Offhand.Placeholder",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.SOFT_RED.wrap("No Offhand Item"))
        ).read(config);
    }
}
