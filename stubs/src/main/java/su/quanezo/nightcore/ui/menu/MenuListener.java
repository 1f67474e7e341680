// Stand-in for the framework's menu listener: hands inventory clicks, drags and closes to the open menu.
package su.quanezo.nightcore.ui.menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.InventoryView;

import su.quanezo.nightcore.ui.menu.click.ClickResult;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;

public class MenuListener implements Listener {

    @EventHandler(priority = EventPriority.LOW)
    public void onClick(InventoryClickEvent event) {
        MenuViewer viewer = LinkedMenu.getViewer(event.getView());
        if (viewer == null) return;

        int size = event.getView().getTopInventory().getSize();
        boolean inventory = event.getRawSlot() >= size;
        viewer.getMenu().onClick(viewer, new ClickResult(inventory ? event.getRawSlot() - size : event.getRawSlot(), inventory), event);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onDrag(InventoryDragEvent event) {
        MenuViewer viewer = LinkedMenu.getViewer(event.getView());
        if (viewer != null) viewer.getMenu().onDrag(viewer, event);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onClose(InventoryCloseEvent event) {
        InventoryView view = event.getView();
        MenuViewer viewer = LinkedMenu.getViewer(view);
        if (viewer != null) viewer.getMenu().onClose(viewer, event);
    }
}
