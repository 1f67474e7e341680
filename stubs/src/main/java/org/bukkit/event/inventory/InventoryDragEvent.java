// Stand-in for the Bukkit InventoryDragEvent: the cursor item dragged over raw slots of a view.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

import java.util.Set;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {

    private final Set<Integer> rawSlots;

    public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
        super(view);
        this.rawSlots = rawSlots;
    }

    public Set<Integer> getRawSlots() {
        return this.rawSlots;
    }
}
