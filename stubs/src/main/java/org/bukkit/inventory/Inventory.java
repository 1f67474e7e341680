// Stand-in for the Bukkit Inventory (concrete): a fixed number of item slots.
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {

    private final ItemStack[] items;

    public Inventory(int size) {
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return this.items.length;
    }

    // Slots that addItem fills.
    protected int getStorageSize() {
        return this.items.length;
    }

    public @Nullable ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, @Nullable ItemStack item) {
        this.items[slot] = item == null || item.getType().isAir() ? null : new ItemStack(item);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            // Only the item type's maximum caps a slot here; Bukkit also caps it by the
            // inventory's own maximum stack size.
            int max = item.getType().getMaxStackSize();
            for (int slot = 0; slot < this.getStorageSize() && left > 0; slot++) {
                ItemStack stack = this.items[slot];
                if (stack == null || !stack.isSimilar(item) || stack.getAmount() >= max) continue;
                int moved = Math.min(left, max - stack.getAmount());
                stack.setAmount(stack.getAmount() + moved);
                left -= moved;
            }
            for (int slot = 0; slot < this.getStorageSize() && left > 0; slot++) {
                if (this.items[slot] != null) continue;
                ItemStack stack = new ItemStack(item);
                stack.setAmount(Math.min(left, max));
                this.items[slot] = stack;
                left -= stack.getAmount();
            }
            if (left > 0) {
                ItemStack leftover = new ItemStack(item);
                leftover.setAmount(left);
                leftovers.put(i, leftover);
            }
        }
        return leftovers;
    }

    public void clear() {
        Arrays.fill(this.items, null);
    }
}
