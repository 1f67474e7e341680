// Stand-in for the Bukkit InventoryClickEvent: a click of some type on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public int getRawSlot() {
        return this.rawSlot;
    }

    public ClickType getClick() {
        return this.click;
    }

    public boolean isShiftClick() {
        return this.click == ClickType.SHIFT_LEFT;
    }
}
