// Stand-in for the framework's menu item: an icon in slots with a priority and a click handler.
package su.quanezo.nightcore.ui.menu.item;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.bukkit.NightItem;

public class MenuItem {

    private final String    type;
    private final NightItem icon;
    private final int[]     slots;
    private final int       priority;
    private final Handler   handler;

    public MenuItem(@NotNull String type, @NotNull NightItem icon, int[] slots, int priority, @Nullable Handler handler) {
        this.type = type;
        this.icon = icon;
        this.slots = slots;
        this.priority = priority;
        this.handler = handler;
    }

    /**
     * Background items sit below every other item.
     */
    @NotNull
    public static MenuItem background(@NotNull Material material, int... slots) {
        return new MenuItem("background", NightItem.fromType(material).setHideTooltip(true), slots, -1, null);
    }

    @NotNull
    public static MenuItem buildReturn(@NotNull LinkedMenu<?, ?> menu, int slot, @NotNull Handler handler) {
        return new MenuItem("return", NightItem.fromType(Material.ARROW).setDisplayName("<gray>Return</gray>"), new int[]{slot}, 0, handler);
    }

    @NotNull
    public static MenuItem buildNextPage(@NotNull LinkedMenu<?, ?> menu, int slot) {
        return new MenuItem("next_page", NightItem.fromType(Material.ARROW).setDisplayName("<gray>Next Page</gray>"), new int[]{slot}, 0, (viewer, event) -> {
            if (viewer.getPage() >= viewer.getPages()) return;
            viewer.setPage(viewer.getPage() + 1);
            menu.flush(viewer.getPlayer());
        });
    }

    @NotNull
    public static MenuItem buildPreviousPage(@NotNull LinkedMenu<?, ?> menu, int slot) {
        return new MenuItem("previous_page", NightItem.fromType(Material.ARROW).setDisplayName("<gray>Previous Page</gray>"), new int[]{slot}, 0, (viewer, event) -> {
            if (viewer.getPage() <= 1) return;
            viewer.setPage(viewer.getPage() - 1);
            menu.flush(viewer.getPlayer());
        });
    }

    @NotNull
    public static Builder builder(@NotNull NightItem icon) {
        return new Builder(icon);
    }

    @NotNull
    public String getType() {
        return this.type;
    }

    @NotNull
    public NightItem getIcon() {
        return this.icon;
    }

    public int[] getSlots() {
        return this.slots;
    }

    public int getPriority() {
        return this.priority;
    }

    @Nullable
    public Handler getHandler() {
        return this.handler;
    }

    public interface Handler {
        void handle(@NotNull MenuViewer viewer, @NotNull InventoryClickEvent event);
    }

    public static class Builder {

        private final NightItem icon;
        private int[]   slots = new int[0];
        private int     priority;
        private Handler handler;

        private Builder(@NotNull NightItem icon) {
            this.icon = icon;
        }

        @NotNull
        public Builder setSlots(int... slots) {
            this.slots = slots;
            return this;
        }

        @NotNull
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        @NotNull
        public Builder setHandler(@NotNull Handler handler) {
            this.handler = handler;
            return this;
        }

        @NotNull
        public MenuItem build() {
            return new MenuItem("item", this.icon, this.slots, this.priority, this.handler);
        }
    }
}
