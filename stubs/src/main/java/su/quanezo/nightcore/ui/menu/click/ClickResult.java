// Stand-in for the framework's menu click: the slot and whether it is in the player's own inventory.
package su.quanezo.nightcore.ui.menu.click;

public record ClickResult(int slot, boolean inventory) {

    public int getSlot() {
        return this.slot;
    }

    public boolean isInventory() {
        return this.inventory;
    }
}
