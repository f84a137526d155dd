// The stand-in server (not a game server): starts a fresh server with the world `world`, an in-memory
// economy registered as an economy plug-in would, and PlaceholderAPI present; loads and enables one
// plug-in, then runs console lines (see the README) until `stop` or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public final class StandInServer {

    /** The economy plug-in's part: a balance a player, which a withdrawal lowers. */
    private static final class Bank implements Economy {

        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount < 0 || amount > balance) {
                return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
            }
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
        }
    }

    private static final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private static final Set<String> PLAYER_LINES = Set.of("quit", "sneak", "money", "as", "tab", "place",
            "left", "right", "break", "click", "inv", "papi");
    private static final Set<String> ops = new HashSet<>();
    private static Bank bank;
    private static Plugin plugin;

    private StandInServer() {
    }

    /** Arguments: the plug-in jar. The server's folder is the working folder. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        start(new File("."), new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            run(line);
        }
        stop();
    }

    /** Starts a fresh server in folder and loads the plug-in of source (a jar or a classes folder). */
    public static void start(File folder, File source) throws Exception {
        Bukkit.reset(new File(folder, "plugins"));
        Bukkit.worlds.put("world", new World("world"));
        ops.clear();
        bank = new Bank();
        Bukkit.getServicesManager().register(Economy.class, bank);
        Bukkit.getPluginManager().markEnabled("PlaceholderAPI");
        plugin = Bukkit.getPluginManager().loadPlugin(source);
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    /** Every player quits, then the plug-in is disabled. */
    public static void stop() {
        Bukkit.getOnlinePlayers().forEach(StandInServer::quit);
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    /** Runs one console line. */
    public static void run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
        if (player == null && PLAYER_LINES.contains(words[0])) {
            System.out.println("No player " + (words.length > 1 ? words[1] : "") + " is online");
            return;
        }
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> quit(player);
                case "op" -> {
                    ops.add(words[1].toLowerCase());
                    if (player != null) {
                        player.setOp(true);
                    }
                }
                case "sneak" -> player.setSneaking(!player.isSneaking());
                case "money" -> {
                    if (words.length > 2) {
                        bank.balances.put(player.getUniqueId(), Double.parseDouble(words[2]));
                    }
                    System.out.println(player.getName() + " has " + bank.getBalance(player));
                }
                case "as" -> Bukkit.dispatchCommand(player, rest(line, 2));
                case "tab" -> System.out.println(tabComplete(player, rest(line, 2)));
                case "place" -> place(player, Integer.parseInt(words[2]), block(words, 3));
                case "left", "right" -> call(new PlayerInteractEvent(player,
                        words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                case "break" -> {
                    Block block = block(words, 2);
                    if (call(new BlockBreakEvent(block, player))) {
                        // Only clears the block: no drops are spawned, where a Bukkit server drops
                        // the block's items unless the event turns drops off.
                        block.setType(Material.AIR);
                    }
                }
                case "click" -> call(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
                case "inv" -> System.out.println(player.getInventory());
                case "block" -> System.out.println(block(words, 1).getType());
                case "drops" -> Bukkit.getWorld("world").getEntities().forEach(entity ->
                        System.out.println(((Item) entity).getItemStack() + " at " + entity.getLocation()));
                case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player, rest(line, 2)));
                case "wait" -> Bukkit.getScheduler().tick(Long.parseLong(words[1]));
                default -> Bukkit.dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }

    /** The completions for the last word of a command line; online player names where the completer has none. */
    public static List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = Bukkit.getPluginCommand(words[0]);
        List<String> completions = null;
        // Only a completer set through setTabCompleter is asked, while Bukkit's PluginCommand also
        // asks an executor that implements TabCompleter.
        if (command != null && command.getTabCompleter() != null && words.length > 1) {
            completions = command.getTabCompleter().onTabComplete(sender, command, words[0],
                    Arrays.copyOfRange(words, 1, words.length));
        }
        if (completions == null) {
            completions = new ArrayList<>();
            // Every online name, unfiltered; Bukkit offers only the names that start with the last
            // word, sorted.
            for (Player online : Bukkit.getOnlinePlayers()) {
                completions.add(online.getName());
            }
        }
        return completions;
    }

    private static void join(String name) {
        Player player = new Player(name, new Location(Bukkit.getWorld("world"), 0, 64, 0));
        player.setOp(ops.contains(name.toLowerCase()));
        Bukkit.players.put(name.toLowerCase(), player);
        call(new PlayerJoinEvent(player));
    }

    private static void quit(Player player) {
        call(new PlayerQuitEvent(player));
        Bukkit.players.remove(player.getName().toLowerCase());
    }

    /** The item of that slot becomes the block; cancelled, the old block comes back, else one item is used up. */
    private static void place(Player player, int slot, Block block) {
        ItemStack item = player.getInventory().getItem(slot);
        Material old = block.getType();
        block.setType(item.getType());
        if (call(new BlockPlaceEvent(block, item, player))) {
            item.setAmount(item.getAmount() - 1);
            player.getInventory().setItem(slot, item.getAmount() > 0 ? item : null);
        } else {
            block.setType(old);
        }
    }

    /** Passes the event to the plug-in; true unless it was cancelled. */
    private static boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }

    private static Block block(String[] words, int from) {
        return Bukkit.getWorld("world").getBlockAt(Integer.parseInt(words[from]),
                Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static String rest(String line, int words) {
        return line.stripLeading().split(" ", words + 1)[words];
    }
}
