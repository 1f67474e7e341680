// Stand-in for the Bukkit Material enum: only the item types in use.
package org.bukkit;

public enum Material {
    AIR, CAVE_AIR, STONE, DIRT, OAK_LOG, APPLE, BREAD, IRON_SWORD, DIAMOND_SWORD, IRON_HELMET,
    IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, SHIELD, GOLDEN_APPLE, ACACIA_BOAT, BARRIER,
    BLACK_STAINED_GLASS_PANE, CHEST, COPPER_INGOT, CYAN_STAINED_GLASS_PANE, DARK_OAK_BOAT, DIAMOND, EMERALD,
    ENDER_CHEST, FILLED_MAP, FIREWORK_ROCKET, GLISTERING_MELON_SLICE, GOLD_INGOT, GRAY_DYE, GRAY_STAINED_GLASS_PANE,
    IRON_INGOT, LIME_STAINED_GLASS_PANE, MELON_SLICE, NETHERITE_HELMET, PALE_OAK_BOAT, PLAYER_HEAD, RED_BANNER,
    RED_STAINED_GLASS_PANE, ARROW;

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR;
    }

    public int getMaxStackSize() {
        String name = this.name();
        boolean single = this == SHIELD || name.endsWith("_SWORD") || name.endsWith("_HELMET")
            || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS") || name.endsWith("_BOOTS");
        // Boats and banners get 64 here, while in the game boats stack to 1 and banners to 16.
        return single ? 1 : 64;
    }
}
