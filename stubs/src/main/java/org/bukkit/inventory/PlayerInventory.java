// Stand-in for the Bukkit PlayerInventory: 36 storage slots, 4 armour slots and the off hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(41);
    }

    @Override
    protected int getStorageSize() {
        return 36;
    }

    public ItemStack getItem(EquipmentSlot slot) {
        ItemStack item = this.getItem(index(slot));
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItem(EquipmentSlot slot, ItemStack item) {
        this.setItem(index(slot), item);
    }

    private static int index(EquipmentSlot slot) {
        return switch (slot) {
            // HAND is always slot 0 here; Bukkit uses the hotbar slot that is held at the time.
            case HAND -> 0;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            case OFF_HAND -> 40;
        };
    }
}
