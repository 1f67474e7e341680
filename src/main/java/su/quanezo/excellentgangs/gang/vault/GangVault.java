/*
 * Holds a gang's stored item stacks by slot index, plus a flag that marks the vault as open.
 * setItem stores copies and removes the entry for null or air, so the map keeps only real stacks,
 * and getItems returns an unmodifiable snapshot.
 */
package su.quanezo.excellentgangs.gang.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.gang.Gang;

public class GangVault {

    private final UUID gangId;
    private final Map<Integer, ItemStack> itemMap;

    private boolean inUse;

    @NotNull
    public static GangVault create(@NotNull Gang gang) {
        return new GangVault(gang.getId(), new HashMap<>());
    }

    public GangVault(@NotNull UUID gangId, @NotNull Map<Integer, ItemStack> items) {
        this.gangId = gangId;
        // The given map is kept as it is, not copied, so it must be mutable for setItem to work.
        this.itemMap = items;
    }

    @Nullable
    public ItemStack getItem(int index) {
        return this.itemMap.get(index);
    }

    public void setItem(int index, @Nullable ItemStack itemStack) {
        if (itemStack == null || itemStack.getType().isAir()) {
            this.itemMap.remove(index);
            return;
        }

        // Stores a copy, so later changes to the caller's stack don't reach the vault.
        this.itemMap.put(index, new ItemStack(itemStack));
    }

    public int countItems() {
        // Counts occupied slots, not item amounts.
        return this.itemMap.size();
    }

    @NotNull
    public UUID getGangId() {
        return gangId;
    }

    @NotNull
    public Map<Integer, ItemStack> getItems() {
        // Map.copyOf gives an unmodifiable map, but the ItemStacks inside are the same objects.
        return Map.copyOf(itemMap);
    }

    public boolean isInUse() {
        return this.inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }
}
