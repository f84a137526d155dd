/*
 * Runs the gencore command for players and keeps a paged chest view of generators. onCommand
 * lowercases the first argument and switches over sub-commands that give a generator item,
 * register or unregister generators with GenLoad, reload the config and restart the GenDrop task,
 * empty and reload GenLoad's collections, print debug figures, or print plugin info. With no
 * argument it prints info. The private list method fills a 45-slot inventory for one page and
 * records that page per player, and onInventoryClick reads that record to rebuild the previous or
 * next page through the shared inv and page fields.
 */
package me.sollevex.gencoreplus.Command;

import de.leonhard.storage.Yaml;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.sollevex.gencoreplus.Dropping.GenDrop;
import me.sollevex.gencoreplus.GUI.GenListGUI;
import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Other;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GenCoreCMD implements CommandExecutor, Listener {

    /**
     * The inventory most recently built by list; the click handler reacts only to clicks inside
     * this one instance, so building a page for another player replaces it.
     */
    private Inventory inv;
    /**
     * Page number last shown to each player. list writes it before reading it back, and
     * onInventoryClick reads it to work out the neighbouring page.
     */
    private HashMap<Player, Integer> page = new HashMap<>();

    /**
     * Always returns true, so Bukkit never prints the command's usage text; an unknown sub-command
     * falls through the switch with no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        String prefix = GenCorePlus.getYaml().getString("prefix");

        // Every sub-command assumes the command was run by a player, so others are turned away.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Other.color(prefix + " &cOnly players can do that command!"));
            return true;
        }
        Player plr = (Player) sender;

        if (args.length > 0) {
            String arg = args[0];
            // Sub-command names match case-insensitively, but generator names in args[1] are
            // compared exactly as typed.
            switch (arg.toLowerCase()) {
                case "givegen":

                    if (plr.hasPermission("gencore.givegen")) {
                        if (args.length > 1) {

                            // The item goes to the sender unless a third argument names an online
                            // player to receive it.
                            Player player = plr;

                            if (args.length > 2) {
                                player = Bukkit.getPlayer(args[2]);
                                if (player == null) {
                                    plr.sendMessage(Other.color(prefix + " &cThat player isn't online!"));
                                    break;
                                }
                            }

                            if (GenLoad.getGenlistnames().contains(args[1])) {
                                // The generator's configured item material is the key into
                                // GenLoad's item map, so the stack handed out is the one GenLoad
                                // built for that material.
                                Material mat = Material.matchMaterial(GenCorePlus.getGenyaml().getString("gens." + args[1] + ".genitem.item"));
                                player.getInventory().addItem(GenLoad.getGenitem().get(mat));
                            } else {
                                plr.sendMessage(Other.color(prefix + " &cThat isn't a generator!"));
                            }
                        } else {
                            plr.sendMessage(Other.color(prefix + " &cYou must specify a generator name"));
                        }
                    } else {
                        plr.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
                    }
                    break;
                case "register":

                    if (plr.hasPermission("gencore.register")) {
                        if (args.length > 1) {
                            // Existence is checked against the top-level keys under gens in the
                            // generator YAML, and registration state against GenLoad's name list,
                            // so unknown names and already-registered names get separate messages.
                            Set<String> list = GenCorePlus.getGenyaml().singleLayerKeySet("gens");
                            if (list.contains(args[1])) {

                                // Wall-clock milliseconds from just before the loading message to
                                // just after loadGen returns, e.g. a start of 1000 and an end of
                                // 1012 reports 12ms.
                                long start = System.currentTimeMillis();

                                plr.sendMessage(Other.color(prefix + " &aLoading generator &7&o" + args[1]));
                                if (!GenLoad.getGenlistnames().contains(args[1])) {

                                    GenLoad.loadGen(args[1]);
                                    long end = System.currentTimeMillis();
                                    long finish = (end - start);
                                    plr.sendMessage(Other.color(prefix + " &aSuccessfully loaded the generator &7&o" + args[1] + " &ain &7&o" + finish + "ms"));
                                } else {
                                    plr.sendMessage(Other.color(prefix + " &cThis generator is already registered!"));
                                }

                            } else {
                                plr.sendMessage(Other.color(prefix + " &cThis generator doesn't exist!"));
                            }
                        } else {
                            plr.sendMessage(Other.color(prefix + " &cPlease specify a generator name"));
                        }
                    } else {
                        plr.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
                    }
                    break;
                case "unregister":

                    if (plr.hasPermission("gencore.unregister")) {
                        if (args.length > 1) {
                            Set<String> list = GenCorePlus.getGenyaml().singleLayerKeySet("gens");
                            if (list.contains(args[1])) {
                                if (GenLoad.getGenlistnames().contains(args[1])) {
                                    GenLoad.unloadGen(args[1]);
                                    plr.sendMessage(Other.color(prefix + " &aSuccessfully unregistered the generator &7&o" + args[1]));
                                } else {
                                    plr.sendMessage(Other.color(prefix + " &cThis generator isn't registered"));
                                }
                            } else {
                                plr.sendMessage(Other.color(prefix + " &cThis generator doesn't exist!"));
                            }
                        } else {
                            plr.sendMessage(Other.color(prefix + " &cPlease specify a generator name"));
                        }
                    } else {
                        plr.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
                    }
                    break;
                case "info":
                    info(plr);
                    break;
                case "list":
                    GenListGUI.open(plr, 1);
                    break;
                case "reload":
                    // Only the main config is force-reloaded here, not the generator YAML; the
                    // current GenDrop task is then cancelled before a new GenDrop is constructed,
                    // so the old scheduled task stops before its replacement is made.
                    if (plr.hasPermission("gencore.reload")) {

                        GenCorePlus.getYaml().forceReload();

                        GenDrop.task.cancel();
                        new GenDrop();

                        plr.sendMessage(Other.color(prefix + " &aSuccessfully reloaded the &7&oConfig.yml"));
                    } else {
                        plr.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
                    }
                    break;
                case "reregister":
                    if (plr.hasPermission("gencore.reregister")) {
                        // All of GenLoad's generator collections are emptied before loadGens, so
                        // it starts from empty collections and leaves no entries for generators
                        // that are not loaded again.
                        GenLoad.genlistnames.clear();
                        GenLoad.gendrops.clear();
                        GenLoad.genupgradeprice.clear();
                        GenLoad.allgens.clear();
                        GenLoad.genitem.clear();
                        GenLoad.gennext.clear();
                        GenLoad.genupgradeprice.clear();
                        GenLoad.loadGens();
                        plr.sendMessage(Other.color(prefix + " &aSuccessfully Reregistered all generators!"));
                    } else {
                        plr.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
                    }
                    break;
                case "debug":
                    // debug sends nothing at all unless the config's debug flag is true.
                    if (GenCorePlus.getYaml().getBoolean("debug")) {
                        plr.sendMessage(Other.centerMessage("&8&m                                                               &7"));
                        plr.sendMessage("");
                        plr.sendMessage(Other.centerMessage("&c&k!&4&lDEBUG&c&k!"));
                        plr.sendMessage(Other.centerMessage("&7&oVersion: V" + GenCorePlus.version));
                        plr.sendMessage("");
                        plr.sendMessage(Other.centerMessage("&7Start Time: &c" + GenCorePlus.starttime + "ms"));
                        plr.sendMessage(Other.centerMessage("&7Generator Load Time: &c" + GenLoad.timer + "ms"));
                        if (GenCorePlus.getYaml().getBoolean("fastloadmode")) {
                            plr.sendMessage(Other.centerMessage("&7FastLoadMode: &aTRUE"));
                        } else {
                            plr.sendMessage(Other.centerMessage("&7FastLoadMode: &cFALSE"));
                        }
                        // counter is in ticks and is divided by 20 ticks per second with integer
                        // division, e.g. 50 ticks shows as 2 seconds.
                        plr.sendMessage(Other.centerMessage("&7Generate Time: &c" + GenDrop.counter + " ticks &7&o(" + (GenDrop.counter / 20) + " seconds)"));
                        plr.sendMessage(Other.centerMessage("&7Registered Generators: &c" + GenLoad.getRegisteredGenerators().size()));
                        plr.sendMessage(Other.centerMessage("&7Unregistered Generators: &c" + GenLoad.getUnregisteredGenerators().size()));
                        plr.sendMessage(Other.centerMessage("&7Last Timings: &c" + GenDrop.timing + "ms"));

                        // A version string containing SNAPSHOT is reported as a developer build.
                        if (GenCorePlus.version.contains("SNAPSHOT")) {
                            plr.sendMessage(Other.centerMessage("&7Developer Version: &aTRUE"));
                        } else {
                            plr.sendMessage(Other.centerMessage("&7Developer Version: &cFALSE"));
                        }

                        plr.sendMessage("");
                        plr.sendMessage(Other.centerMessage("&8&m                                                               &7"));
                    }
                    break;
                case "test":
                    plr.sendMessage(Other.color("&#e28bfc&lTESTING"));
                    break;
            }
        } else {
            // A bare command shows info to any player, with no permission check.
            info(plr);
        }

        return true;
    }

    /**
     * Builds page p for plr: every slot starts as a gray pane with a blank name, then the 21 inner
     * slots of rows two to four are emptied to hold generators, and slots 18 and 26 receive
     * navigation dyes.
     */
    private void list(Player plr, int p) {
        inv = Bukkit.createInventory(plr, 45, "GenCore * Generator List");
        page.put(plr, p);
        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(" ");
        item.setItemMeta(itemMeta);
        for (int i = 0; i < 45; i++) {
            inv.setItem(i, item);
        }
        ItemStack itemStack = new ItemStack(Material.AIR);
        inv.setItem(10, itemStack);
        inv.setItem(11, itemStack);
        inv.setItem(12, itemStack);
        inv.setItem(13, itemStack);
        inv.setItem(14, itemStack);
        inv.setItem(15, itemStack);
        inv.setItem(15, itemStack);
        inv.setItem(16, itemStack);
        inv.setItem(19, itemStack);
        inv.setItem(20, itemStack);
        inv.setItem(21, itemStack);
        inv.setItem(22, itemStack);
        inv.setItem(23, itemStack);
        inv.setItem(24, itemStack);
        inv.setItem(25, itemStack);
        inv.setItem(28, itemStack);
        inv.setItem(29, itemStack);
        inv.setItem(30, itemStack);
        inv.setItem(31, itemStack);
        inv.setItem(32, itemStack);
        inv.setItem(33, itemStack);
        inv.setItem(34, itemStack);
        //Current page number
        int currentPage = page.get(plr);
        // Index of the first generator key shown on this page: page 1 starts at 0 and page 3 at
        // 44; keys before it are only counted.
        int minLoop = (22 * currentPage) - 22;
        //Items in the list counter
        int loops = 0;
        int slot = 10;
        Yaml yaml = GenCorePlus.getGenyaml();
        Set<String> list = yaml.singleLayerKeySet("gens");
        // Keys come from the generator YAML rather than GenLoad's registered list, and each key's
        // item material is then looked up in GenLoad's maps.
        for (String str : list) {
            if (loops >= minLoop) {
                Material mat = Material.matchMaterial(yaml.getString("gens." + str + ".genitem.item"));
                // Cloned so the lore appended below changes only the shown copy, not the stack
                // GenLoad keeps and givegen hands out.
                ItemStack block = GenLoad.getGenitem().get(mat).clone();
                Material next = GenLoad.getGennext().get(mat);
                double upgrade = GenLoad.getGenupgradeprice().get(mat);
                ItemStack drop = GenLoad.getGendrops().get(mat);

                ItemMeta itemMeta1 = block.getItemMeta();
                List<String> lores = itemMeta1.getLore();
                lores.add(" ");
                lores.add(Other.color("&8&m                                        &7"));
                lores.add(" ");
                lores.add(Other.color("&7Generator Name: &a" + str));
                lores.add(Other.color("&7Next: &a" + next));
                lores.add(Other.color("&7Upgrade Price: &a" + Other.formatNumber(upgrade)));
                lores.add(Other.color("&7Drop Material: &a" + drop.getType()));
                lores.add("");
                itemMeta1.setLore(lores);
                block.setItemMeta(itemMeta1);
                inv.setItem(slot, block);
                slot++;
                //Skip the border slots at the row ends
                if (slot == 17 || slot == 26) {
                    slot = slot + 2;
                } else {
                    if (slot == 35) {
                        break;
                    }
                }
            }
            loops++;
        }
        //Total number of pages
        double amount = GenLoad.getGenlistnames().size() + 1;
        amount = amount / 22;

        amount = Math.ceil(amount);
        // Slot 18 holds a lime Last Page dye on every page but the first, where a gray No Pages
        // dye takes its place.
        if (currentPage != 1) {
            ItemStack itemStack1 = new ItemStack(Material.LIME_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&aLast Page"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(18, itemStack1);
        } else {
            ItemStack itemStack1 = new ItemStack(Material.GRAY_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&cNo Pages"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(18, itemStack1);
        }

        // The int page is compared with the double page count, so the Next Page dye appears on
        // every page except the one equal to that count.
        if (currentPage != amount) {
            ItemStack itemStack1 = new ItemStack(Material.LIME_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&aNext Page"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(26, itemStack1);
        } else {
            ItemStack itemStack1 = new ItemStack(Material.GRAY_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&cNo Pages"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(26, itemStack1);
        }

        plr.openInventory(inv);

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (!e.getInventory().equals(inv))
            return;
        e.setCancelled(true);
        ItemStack heldItem = e.getWhoClicked().getItemOnCursor();
        heldItem.setAmount(0);
        int currentPage = page.get(e.getWhoClicked());
        Bukkit.broadcastMessage("ew");
        // Navigation depends on the button's colour-stripped name: only Last Page or Next Page
        // moves, so clicking a gray No Pages dye does nothing.
        if (e.getRawSlot() == 18) {
            String str = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
            if (str.toLowerCase().contains("last")) {
                list((Player) e.getWhoClicked(), currentPage - 1);
            }
        } else if (e.getRawSlot() == 26) {
            String str = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
            if (str.toLowerCase().contains("next")) {
                list((Player) e.getWhoClicked(), currentPage + 1);
            }
        }

    }


    /**
     * Sends the version and the registered and unregistered generator counts from GenLoad, with no
     * permission check.
     */
    private void info(Player plr) {
        plr.sendMessage(Other.color("&6&l>> &7Version: &aV" + GenCorePlus.version));
        plr.sendMessage(Other.color("&e&l>> &7Maker: &aGenMaker &7&o(GenMaker#0000)"));
        plr.sendMessage(Other.color("&6&l>> &7Registered Generators: &a" + GenLoad.getRegisteredGenerators().size()));
        plr.sendMessage(Other.color("&e&l>> &7Unregistered Generators: &a" + GenLoad.getUnregisteredGenerators().size()));
        plr.sendMessage(Other.color("&f&nhttps://gencore.example/"));
    }
}
