// Stand-in for the Bukkit Player (concrete): state, permissions, inventory, open view, dialog and client actions.
package org.bukkit.entity;

import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.damage.DamageSource;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Player implements Entity, CommandSender {

    private final Server server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile Location location;
    private volatile boolean op;
    private volatile double health = 20.0;
    private volatile int level;
    private InventoryView openView;
    private ItemStack cursor;
    private Dialog dialog;

    public Player(Server server, String name, UUID uuid, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.location = location;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    public String getDisplayName() {
        return this.name;
    }

    public boolean isOnline() {
        return this.server.getOnlinePlayers().contains(this);
    }

    public double getHealth() {
        return this.health;
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public Location getLocation() {
        return this.location;
    }

    @Override
    public boolean teleport(Entity target) {
        return this.teleport(target.getLocation());
    }

    @Override
    public boolean teleport(Location location) {
        // Moves without firing a PlayerTeleportEvent, unlike Bukkit, so listeners can neither
        // cancel nor redirect the teleport.
        this.location = location;
        this.server.print(this.name, "teleported to " + location);
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Ignores the location, volume and pitch and only prints the sound's name.
        this.server.print(this.name, "sound " + sound.name());
    }

    @Override
    public void sendMessage(String message) {
        this.server.print(this.name, message);
    }

    @Override
    public void sendMessage(@NotNull Component message) {
        this.server.print(this.name, message);
    }

    @Override
    public boolean isOp() {
        return this.op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        this.permissions.add(node);
    }

    @Override
    public boolean hasPermission(Permission permission) {
        return this.hasPermission(permission.getName());
    }

    @Override
    public boolean hasPermission(String node) {
        return this.hasPermission(node, new HashSet<>());
    }

    private boolean hasPermission(String node, Set<String> seen) {
        // An operator holds every node here. Anyone else holds only nodes added by hand or reached
        // as a true child of a held parent. Bukkit also applies each registered permission's
        // default, so a default-true node goes to everyone and a default-false one is refused even
        // to operators.
        if (this.op || this.permissions.contains(node)) return true;
        if (!seen.add(node)) return false;
        for (Permission parent : this.server.getPluginManager().getPermissions()) {
            if (Boolean.TRUE.equals(parent.getChildren().get(node)) && this.hasPermission(parent.getName(), seen)) return true;
        }
        return false;
    }

    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public @Nullable InventoryView getOpenInventory() {
        return this.openView;
    }

    public void openInventory(InventoryView view) {
        // No InventoryOpenEvent is fired, unlike Bukkit, so listeners cannot cancel the opening.
        this.close();
        this.openView = view;
        this.printInventory();
    }

    public void closeInventory() {
        if (this.close()) this.server.print(this.name, "inventory closed");
    }

    private boolean close() {
        InventoryView view = this.openView;
        if (view == null) return false;
        this.openView = null;
        this.server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (this.cursor != null) this.inventory.addItem(this.cursor);
        this.cursor = null;
        return true;
    }

    // Prints the open inventory: title, size, then each filled slot of the top inventory.
    public void printInventory() {
        InventoryView view = this.openView;
        if (view == null) {
            this.server.print(this.name, "no inventory");
            return;
        }
        Inventory top = view.getTopInventory();
        this.server.print(this.name, "inventory \"" + view.getTitle().replaceAll("<[^>]*>", "") + "\" " + top.getSize());
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item == null) continue;
            StringBuilder line = new StringBuilder("  " + slot + " " + item.getType().name());
            if (!item.isHideTooltip()) {
                if (item.getAmount() > 1) line.append(" x").append(item.getAmount());
                if (item.getDisplayName() != null) line.append(" \"").append(plain(item.getDisplayName())).append("\"");
                item.getLore().forEach(lore -> line.append(" | ").append(plain(lore)));
            }
            this.server.print(this.name, line.toString());
        }
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    public void showDialog(Dialog dialog) {
        this.dialog = dialog;
        List<String> lines = dialog.lines();
        this.server.print(this.name, "dialog \"" + (lines.isEmpty() ? "" : lines.get(0)) + "\"");
        lines.stream().skip(1).forEach(line -> this.server.print(this.name, "  " + line));
    }

    public void closeDialog() {
        if (this.dialog == null) return;
        this.dialog = null;
        this.server.print(this.name, "dialog closed");
    }

    public void pressDialog(String button, Map<String, String> values) {
        if (this.dialog == null) {
            this.server.print(this.name, "no dialog");
            return;
        }
        this.dialog.press(this, button, values);
    }

    public void click(int rawSlot, ClickType click) {
        InventoryView view = this.openView;
        if (view == null || rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + 36) return;
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, click);
        this.server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;

        Inventory top = view.getTopInventory();
        boolean inTop = rawSlot < top.getSize();
        Inventory clicked = inTop ? top : this.inventory;
        // A raw slot past the top maps straight to player inventory index rawSlot minus the top
        // size, so the first lower raw slot is index 0. In Bukkit's view, inventory slots 9 to 35
        // come first and hotbar slots 0 to 8 last.
        int slot = inTop ? rawSlot : rawSlot - top.getSize();
        ItemStack item = clicked.getItem(slot);
        if (click == ClickType.DOUBLE_CLICK) {
            // Collects similar stacks onto the cursor from the top inventory first, then the player's own.
            if (this.cursor == null) return;
            for (int raw = 0; raw < top.getSize() + 36; raw++) {
                Inventory inventory = raw < top.getSize() ? top : this.inventory;
                int index = raw < top.getSize() ? raw : raw - top.getSize();
                ItemStack stack = inventory.getItem(index);
                if (stack == null || !stack.isSimilar(this.cursor)) continue;
                int moved = Math.min(stack.getAmount(), this.cursor.getType().getMaxStackSize() - this.cursor.getAmount());
                this.cursor.setAmount(this.cursor.getAmount() + moved);
                stack.setAmount(stack.getAmount() - moved);
                if (stack.getAmount() <= 0) inventory.setItem(index, null);
            }
        }
        else if (click == ClickType.SHIFT_LEFT) {
            if (item == null) return;
            Inventory other = inTop ? this.inventory : top;
            clicked.setItem(slot, other.addItem(item).get(0));
        }
        else if (this.cursor != null && item != null && item.isSimilar(this.cursor)) {
            int moved = Math.min(this.cursor.getAmount(), item.getType().getMaxStackSize() - item.getAmount());
            item.setAmount(item.getAmount() + moved);
            this.cursor.setAmount(this.cursor.getAmount() - moved);
            if (this.cursor.getAmount() <= 0) this.cursor = null;
        }
        else {
            clicked.setItem(slot, this.cursor);
            this.cursor = item;
        }
    }

    public void drag(int... rawSlots) {
        InventoryView view = this.openView;
        if (view == null || this.cursor == null || rawSlots.length == 0) return;
        Inventory top = view.getTopInventory();
        Set<Integer> slots = new LinkedHashSet<>();
        for (int rawSlot : rawSlots) {
            if (rawSlot >= 0 && rawSlot < top.getSize() + 36) slots.add(rawSlot);
        }
        InventoryDragEvent event = new InventoryDragEvent(view, slots);
        this.server.getPluginManager().callEvent(event);
        if (event.isCancelled() || slots.isEmpty()) return;

        // Always splits like a left-button drag: 10 items over 3 empty slots give 3 each and leave
        // 1 on the cursor. No right-button drag exists here to place one item per slot.
        int each = Math.max(1, this.cursor.getAmount() / slots.size());
        for (int rawSlot : slots) {
            if (this.cursor == null) break;
            boolean inTop = rawSlot < top.getSize();
            Inventory inventory = inTop ? top : this.inventory;
            int slot = inTop ? rawSlot : rawSlot - top.getSize();
            ItemStack item = inventory.getItem(slot);
            int amount = Math.min(each, this.cursor.getAmount());
            if (item == null) {
                ItemStack placed = new ItemStack(this.cursor);
                placed.setAmount(amount);
                inventory.setItem(slot, placed);
            }
            else if (item.isSimilar(this.cursor)) {
                amount = Math.min(amount, item.getType().getMaxStackSize() - item.getAmount());
                item.setAmount(item.getAmount() + amount);
            }
            else continue;
            this.cursor.setAmount(this.cursor.getAmount() - amount);
            if (this.cursor.getAmount() <= 0) this.cursor = null;
        }
    }

    public void chat(String text) {
        if (this.server.isPaper()) {
            Set<Audience> viewers = new LinkedHashSet<>(this.server.getOnlinePlayers());
            viewers.add(this.server.getConsoleSender());
            AsyncChatEvent event = new AsyncChatEvent(this, viewers, Component.text(text));
            // The event is fired on the calling thread, while the server fires player chat events
            // off the main thread.
            this.server.getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            ChatRenderer renderer = event.renderer();
            for (Audience viewer : event.viewers()) {
                viewer.sendMessage(renderer.render(this, Component.text(this.getDisplayName()), event.message(), viewer));
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, this, text, new LinkedHashSet<>(this.server.getOnlinePlayers()));
        // Fired on the calling thread even though the event is flagged as asynchronous.
        this.server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), this.getDisplayName(), event.getMessage());
        event.getRecipients().forEach(recipient -> recipient.sendMessage(line));
        this.server.getConsoleSender().sendMessage(line);
    }

    public void attack(Player victim) {
        // Deals a fixed 1.0 damage through a plain EntityDamageEvent. The server would fire an
        // EntityDamageByEntityEvent with damage from the weapon, so a listener checking for that
        // subclass will not see this hit.
        EntityDamageEvent event = new EntityDamageEvent(victim, DamageSource.byEntity(this), 1.0);
        this.server.getPluginManager().callEvent(event);
        // Health stops at 0 and no death event follows, unlike the server, which fires a
        // PlayerDeathEvent.
        if (!event.isCancelled()) victim.health = Math.max(0.0, victim.health - event.getDamage());
        this.server.print(victim.getName(), event.isCancelled() ? "damage cancelled" : "hurt by " + this.name);
    }
}
