// Stand-in for the Bukkit InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {

    public InventoryCloseEvent(InventoryView view) {
        super(view);
    }

    /**
     * Bukkit returns HumanEntity, not Player.
     */
    public Player getPlayer() {
        return this.getView().getPlayer();
    }
}
