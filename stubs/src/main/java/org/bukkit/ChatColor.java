// Stand-in for the Bukkit server API's ChatColor: colour stripping hands on to bungeecord-chat.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {
    }

    public static String stripColor(String input) {
        return net.md_5.bungee.api.ChatColor.stripColor(input);
    }
}
