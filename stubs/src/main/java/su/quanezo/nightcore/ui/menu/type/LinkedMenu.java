// Stand-in for the framework's menu linked to an object per viewer: built from default and viewer items by
// priority, clicks cancelled unless the menu lets them through.
package su.quanezo.nightcore.ui.menu.type;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.click.ClickResult;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.util.Placeholders;

public abstract class LinkedMenu<P extends NightPlugin, T> {

    /** The open menu of each player. */
    private static final Map<UUID, MenuViewer> VIEWERS = new ConcurrentHashMap<>();

    protected final P plugin;

    private final MenuType       menuType;
    private final String         title;
    private final List<MenuItem> items = new ArrayList<>();
    private boolean applyPlaceholderAPI;

    public LinkedMenu(@NotNull P plugin, @NotNull MenuType menuType, @NotNull String title) {
        this.plugin = plugin;
        this.menuType = menuType;
        this.title = title;
    }

    @Nullable
    public static MenuViewer getViewer(@NotNull InventoryView view) {
        MenuViewer viewer = VIEWERS.get(view.getPlayer().getUniqueId());
        return viewer != null && viewer.getView() == view ? viewer : null;
    }

    @Nullable
    private MenuViewer getViewer(@NotNull Player player) {
        MenuViewer viewer = VIEWERS.get(player.getUniqueId());
        return viewer != null && viewer.getMenu() == this ? viewer : null;
    }

    protected abstract void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view);

    protected abstract void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory);

    @NotNull
    protected String getTitle(@NotNull MenuViewer viewer) {
        return this.title;
    }

    public void addItem(@NotNull MenuItem item) {
        this.items.add(item);
    }

    public void setApplyPlaceholderAPI(boolean applyPlaceholderAPI) {
        this.applyPlaceholderAPI = applyPlaceholderAPI;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public T getLink(@NotNull MenuViewer viewer) {
        return (T) viewer.getLink();
    }

    @NotNull
    public T getLink(@NotNull Player player) {
        MenuViewer viewer = this.getViewer(player);
        if (viewer == null) throw new IllegalStateException(player.getName() + " has no open menu of this kind");
        return this.getLink(viewer);
    }

    public boolean open(@NotNull Player player, @NotNull T link) {
        return this.open(player, link, viewer -> {});
    }

    public boolean open(@NotNull Player player, @NotNull T link, @NotNull Consumer<MenuViewer> onOpen) {
        if (player.getOpenInventory() != null) player.closeInventory();

        MenuViewer viewer = new MenuViewer(this, player, link);
        InventoryView view = this.menuType.create(player, this.getTitle(viewer));
        viewer.setView(view);

        VIEWERS.put(player.getUniqueId(), viewer);
        this.render(viewer);
        player.openInventory(view);
        onOpen.accept(viewer);
        return true;
    }

    /**
     * Builds the menu's contents again for the player's open view.
     */
    public void flush(@NotNull Player player) {
        MenuViewer viewer = this.getViewer(player);
        if (viewer != null) this.render(viewer);
    }

    public void closeAll() {
        VIEWERS.values().stream().filter(viewer -> viewer.getMenu() == this).toList()
            .forEach(viewer -> viewer.getPlayer().closeInventory());
    }

    public void runNextTick(@NotNull Runnable runnable) {
        this.plugin.runTask(runnable);
    }

    private void render(@NotNull MenuViewer viewer) {
        Inventory inventory = viewer.getView().getTopInventory();
        inventory.clear();
        viewer.getItems().clear();
        this.onPrepare(viewer, viewer.getView());

        UnaryOperator<String> placeholders = this.applyPlaceholderAPI ? Placeholders.forPlaceholderAPI(viewer.getPlayer()) : UnaryOperator.identity();
        this.getShownItems(viewer).forEach(item -> {
            for (int slot : item.getSlots()) {
                if (slot >= 0 && slot < inventory.getSize()) inventory.setItem(slot, item.getIcon().getItemStack(placeholders));
            }
        });
        this.onReady(viewer, inventory);
    }

    /**
     * Default items, then the viewer's, by rising priority: the last one in a slot is the one shown.
     */
    @NotNull
    private List<MenuItem> getShownItems(@NotNull MenuViewer viewer) {
        List<MenuItem> all = new ArrayList<>(this.items);
        all.addAll(viewer.getItems());
        all.sort(Comparator.comparingInt(MenuItem::getPriority));
        return all;
    }

    public void onClick(@NotNull MenuViewer viewer, @NotNull ClickResult result, @NotNull InventoryClickEvent event) {
        event.setCancelled(true);
        if (result.isInventory()) return;

        MenuItem clicked = null;
        for (MenuItem item : this.getShownItems(viewer)) {
            for (int slot : item.getSlots()) {
                if (slot == result.getSlot()) clicked = item;
            }
        }
        if (clicked != null && clicked.getHandler() != null) clicked.getHandler().handle(viewer, event);
    }

    public void onDrag(@NotNull MenuViewer viewer, @NotNull InventoryDragEvent event) {
        event.setCancelled(true);
    }

    public void onClose(@NotNull MenuViewer viewer, @NotNull InventoryCloseEvent event) {
        VIEWERS.remove(viewer.getPlayer().getUniqueId(), viewer);
    }
}
