// Stand-in for the Bukkit MenuType: chest menus of 1 to 6 rows.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * Only the six chest menus exist in this stub; Bukkit also has other menu types, such as anvils.
 */
public final class MenuType {

    public static final MenuType GENERIC_9X1 = new MenuType(1);
    public static final MenuType GENERIC_9X2 = new MenuType(2);
    public static final MenuType GENERIC_9X3 = new MenuType(3);
    public static final MenuType GENERIC_9X4 = new MenuType(4);
    public static final MenuType GENERIC_9X5 = new MenuType(5);
    public static final MenuType GENERIC_9X6 = new MenuType(6);

    private final int rows;

    private MenuType(int rows) {
        this.rows = rows;
    }

    public int getSize() {
        return this.rows * 9;
    }

    public InventoryView create(Player player, String title) {
        return new InventoryView(player, new Inventory(this.getSize()), title);
    }
}
