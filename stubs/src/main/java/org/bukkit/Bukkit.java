// Stand-in for the Bukkit server API (not a game server): the static entry point of one running
// stand-in server. Members marked "stand-in only" drive it; the rest have the real API's signatures.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final Logger logger = Logger.getLogger("Minecraft");
    static final Map<String, World> worlds = new LinkedHashMap<>();
    static final Map<String, Player> players = new LinkedHashMap<>();
    /** Stand-in only: the commands of the loaded plug-ins, by lower-case name. */
    public static final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;
    private static ServicesManager servicesManager;

    private Bukkit() {
    }

    /** Stand-in only: forgets everything, as a fresh server start whose plug-ins live in pluginsFolder. */
    static void reset(File pluginsFolder) {
        worlds.clear();
        players.clear();
        commands.clear();
        scheduler = new BukkitScheduler();
        pluginManager = new PluginManager(pluginsFolder);
        servicesManager = new ServicesManager();
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public static Player getPlayer(String name) {
        // Exact name only, ignoring case; Bukkit also accepts the start of a name.
        return players.get(name.toLowerCase());
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped here; Bukkit keeps it as the inventory's holder.
        return new Inventory(size, title);
    }

    public static int broadcastMessage(String message) {
        System.out.println("[Broadcast] " + ChatColor.stripColor(message));
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    /** Runs a command line (without its slash) as the sender; a command that throws is logged, as servers do. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            // A false result is ignored here; Bukkit would then send the command's usage.
            command.getExecutor().onCommand(sender, command, words[0], args);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", t);
        }
        return true;
    }
}
