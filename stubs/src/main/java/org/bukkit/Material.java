// Stand-in for the Bukkit server API: the materials that the plug-in, its shipped files and its tests name.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, DIRT, BARRIER, GRAY_STAINED_GLASS_PANE, LIME_DYE, GRAY_DYE,
    COAL_ORE, COAL, IRON_ORE, IRON_INGOT, GOLD_ORE, GOLD_INGOT, DIAMOND_ORE, DIAMOND,
    WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, GRAY_WOOL,
    LIGHT_GRAY_WOOL, CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL;

    public static Material matchMaterial(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        // Hyphens become underscores here, while Bukkit's matchMaterial removes them and any other
        // non-word characters.
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[\\s-]+", "_");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
