// Stand-in for the framework's dialog body elements: text and items.
package su.quanezo.nightcore.ui.dialog.build;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.bridge.dialog.wrap.body.WrappedDialogBody;
import su.quanezo.nightcore.locale.entry.DialogElementLocale;
import su.quanezo.nightcore.util.bukkit.NightItem;

public class DialogBodies {

    @NotNull
    public static WrappedDialogBody plainMessage(@NotNull DialogElementLocale locale) {
        return new WrappedDialogBody(locale.getLines());
    }

    @NotNull
    public static ItemBuilder item(@NotNull NightItem item) {
        return new ItemBuilder(item);
    }

    public static class ItemBuilder {

        private final NightItem item;
        private boolean showTooltip = true;

        private ItemBuilder(@NotNull NightItem item) {
            this.item = item;
        }

        @NotNull
        public ItemBuilder showTooltip(boolean showTooltip) {
            this.showTooltip = showTooltip;
            return this;
        }

        @NotNull
        public WrappedDialogBody build() {
            // In this stub the item body is only a text line naming the item's material and owner,
            // while a Minecraft dialog item body shows the item itself.
            ItemStack stack = this.item.getItemStack();
            String owner = stack.getOwnerName() == null ? "" : " " + stack.getOwnerName();
            return new WrappedDialogBody(List.of("[item " + stack.getType().name() + owner + (this.showTooltip ? "" : ", no tooltip") + "]"));
        }
    }
}
