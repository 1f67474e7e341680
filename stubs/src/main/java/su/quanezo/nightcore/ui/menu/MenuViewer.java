// Stand-in for the framework's menu viewer: one player's open menu, its linked object, page and own items.
package su.quanezo.nightcore.ui.menu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;

public class MenuViewer {

    private final LinkedMenu<?, ?> menu;
    private final Player           player;
    private final Object           link;
    private InventoryView          view;
    private final List<MenuItem>   items = new ArrayList<>();
    private int page = 1;
    private int pages = 1;

    public MenuViewer(@NotNull LinkedMenu<?, ?> menu, @NotNull Player player, @NotNull Object link) {
        this.menu = menu;
        this.player = player;
        this.link = link;
    }

    public void addItem(@NotNull MenuItem item) {
        this.items.add(item);
    }

    @NotNull
    public List<MenuItem> getItems() {
        return this.items;
    }

    @NotNull
    public LinkedMenu<?, ?> getMenu() {
        return this.menu;
    }

    @NotNull
    public Player getPlayer() {
        return this.player;
    }

    @NotNull
    public Object getLink() {
        return this.link;
    }

    public InventoryView getView() {
        return this.view;
    }

    public void setView(@NotNull InventoryView view) {
        this.view = view;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return this.pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
