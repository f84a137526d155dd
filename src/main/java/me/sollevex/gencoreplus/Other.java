package me.sollevex.gencoreplus;

import de.leonhard.storage.Yaml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Text helpers and the configured messages and sounds.
 */
public class Other {

    /**
     * "&#e28bfc" becomes "§x§e§2§8§b§f§c" before the & codes are translated.
     */
    private static final Pattern HEX = Pattern.compile("&#([0-9a-fA-F]{6})");

    // Chat font widths in pixels, by index, of the characters that are not 5 pixels wide
    private static final String[] WIDTHS = {"", "!,.:;|i'", "`l", " \"*It[]", "()<>fk{}", "", "@~"};

    // Half the width of the chat box in pixels
    private static final int CENTER = 154;

    public static String color(String text) {
        text = HEX.matcher(text).replaceAll(match -> ChatColor.of("#" + match.group(1)).toString());
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    // The number as players read it: 1500.0 gives 1,500 and 2.5 gives 2.5
    public static String formatNumber(double number) {
        // Locale.ENGLISH keeps the comma grouping on any server locale. At most two decimals are
        // kept, so 1234.567 gives 1,234.57.
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(number);
    }

    // The coloured text with the spaces before it that centre it in the chat box
    public static String centerMessage(String message) {
        message = color(message);
        int width = 0;
        boolean code = false;
        boolean bold = false;
        for (char c : message.toCharArray()) {
            if (c == ChatColor.COLOR_CHAR) {
                code = true;
            } else if (code) {
                code = false;
                // A colour or reset ends bold; the other formats keep it
                bold = c == 'l' || c == 'L' || (bold && "kKmMnNoO".indexOf(c) >= 0);
            } else {
                // A character in no group is 5 pixels wide.
                int pixels = 5;
                for (int i = 0; i < WIDTHS.length; i++) {
                    if (WIDTHS[i].indexOf(c) >= 0) {
                        pixels = i;
                    }
                }
                // One pixel of spacing after every character, two when bold
                width += pixels + (bold ? 2 : 1);
            }
        }
        // A space takes 4 pixels
        return " ".repeat(Math.max(0, (CENTER - width / 2) / 4)) + message;
    }

    /**
     * Nothing is sent when the toggle is off or missing. With a null material, %generator% stays
     * in the text.
     */
    public static void getMessage(Player plr, Material material, String key) {
        Yaml yaml = GenCorePlus.getYaml();
        if (yaml.getBoolean("messages." + key + ".toggled")) {
            String message = yaml.getString("prefix") + " " + yaml.getString("messages." + key + ".message");
            if (material != null) {
                message = message.replace("%generator%", material.name());
            }
            plr.sendMessage(color(message));
        }
    }

    public static void playYAMLSound(Player plr, String key) {
        Yaml yaml = GenCorePlus.getYaml();
        if (yaml.getBoolean("sounds." + key + ".toggled")) {
            plr.playSound(plr.getLocation(), yaml.getString("sounds." + key + ".sound"),
                    (float) yaml.getDouble("sounds." + key + ".volume"), (float) yaml.getDouble("sounds." + key + ".pitch"));
        }
    }
}
