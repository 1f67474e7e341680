// Stand-in for the Bukkit ItemStack, with a simplified item meta (name, lore, head owner, hidden tooltip) on the stack.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Material;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike Bukkit's ItemStack, equals and hashCode are not overridden here, so two stacks are equal
 * only when they are the same object.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private Component displayName;
    private List<Component> lore = new ArrayList<>();
    private String ownerName;
    private boolean hideTooltip;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack other) {
        this(other.type, other.amount);
        this.displayName = other.displayName;
        this.lore = new ArrayList<>(other.lore);
        this.ownerName = other.ownerName;
        this.hideTooltip = other.hideTooltip;
    }

    public Material getType() {
        return this.type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public @Nullable Component getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(@Nullable Component displayName) {
        this.displayName = displayName;
    }

    public List<Component> getLore() {
        return new ArrayList<>(this.lore);
    }

    public void setLore(@Nullable List<Component> lore) {
        this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
    }

    public @Nullable String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(@Nullable String ownerName) {
        this.ownerName = ownerName;
    }

    public boolean isHideTooltip() {
        return this.hideTooltip;
    }

    public void setHideTooltip(boolean hideTooltip) {
        this.hideTooltip = hideTooltip;
    }

    public boolean isSimilar(@Nullable ItemStack other) {
        return other != null && this.type == other.type && Objects.equals(this.displayName, other.displayName)
            && this.lore.equals(other.lore) && Objects.equals(this.ownerName, other.ownerName) && this.hideTooltip == other.hideTooltip;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", this.type.name());
        map.put("amount", this.amount);
        // Name and lore are written as plain text, so their formatting is lost, and the hidden
        // tooltip is not written at all; Bukkit keeps all of these in a nested meta entry.
        if (this.displayName != null) map.put("name", plain(this.displayName));
        if (!this.lore.isEmpty()) map.put("lore", this.lore.stream().map(ItemStack::plain).toList());
        if (this.ownerName != null) map.put("owner", this.ownerName);
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.getOrDefault("amount", 1)).intValue());
        if (map.get("name") instanceof String name) item.setDisplayName(Component.text(name));
        if (map.get("lore") instanceof List<?> lore) item.setLore(lore.stream().map(line -> (Component) Component.text(String.valueOf(line))).toList());
        item.setOwnerName((String) map.get("owner"));
        return item;
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

}
