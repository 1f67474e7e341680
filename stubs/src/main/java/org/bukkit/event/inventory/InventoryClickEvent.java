// Stand-in for the Bukkit InventoryClickEvent: a (shift-)click on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private final int rawSlot;
    private final boolean shift;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shift) {
        super(view);
        this.rawSlot = rawSlot;
        this.shift = shift;
    }

    public int getRawSlot() {
        return this.rawSlot;
    }

    public boolean isShiftClick() {
        return this.shift;
    }
}
