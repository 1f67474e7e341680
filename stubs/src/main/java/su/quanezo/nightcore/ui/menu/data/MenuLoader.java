// Stand-in for the framework's menu loader: default items written to the menu file under Content and read back.
package su.quanezo.nightcore.ui.menu.data;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.bukkit.NightItem;

public class MenuLoader {

    private final LinkedMenu<?, ?> menu;
    private final FileConfig       config;
    private final Set<String>      keys = new HashSet<>();

    public MenuLoader(@NotNull LinkedMenu<?, ?> menu, @NotNull FileConfig config) {
        this.menu = menu;
        this.config = config;
    }

    public void addDefaultItem(@NotNull MenuItem item) {
        String key = item.getType();
        for (int index = 2; !this.keys.add(key); index++) key = item.getType() + "_" + index;

        String path = "Content." + key;
        if (!this.config.contains(path)) {
            this.config.set(path + ".Item", item.getIcon());
            this.config.set(path + ".Slots", item.getSlots());
            this.config.set(path + ".Priority", item.getPriority());
        }
        this.menu.addItem(new MenuItem(item.getType(), NightItem.read(this.config, path + ".Item"),
            this.config.getIntArray(path + ".Slots"), this.config.getInt(path + ".Priority", 0), item.getHandler()));
    }
}
