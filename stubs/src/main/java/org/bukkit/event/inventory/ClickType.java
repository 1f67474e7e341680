// Stand-in for the Bukkit ClickType: the kinds of click the console can make.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    DOUBLE_CLICK
}
