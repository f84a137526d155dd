/*
 * Builds a paged 45-slot chest view of the registered generators and handles clicks in it. Each
 * page has a glass-pane border, up to 21 generator items with extra lore lines, and three controls
 * in the bottom row: previous page, close and next page. open records the view and its page per
 * player, so onInventoryClick can tell a player's current list from other inventories, cancel
 * every click in it, and reopen it one page over. Whether a page button works depends on the
 * display name that open gave it.
 */
package me.sollevex.gencoreplus.GUI;

import java.util.HashMap;
import java.util.List;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Other;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GenListGUI implements Listener {

    /**
     * The list being built and its page; each player's open list and page are kept apart, so a
     * click is checked against the clicking player's own list.
     */
    public static Inventory inv;
    public static int page;
    /**
     * Keyed by player; each call to open replaces that player's entry, so an earlier list window
     * no longer matches in onInventoryClick.
     */
    private static final HashMap<Player, Inventory> invs = new HashMap<>();
    private static final HashMap<Player, Integer> pages = new HashMap<>();

    /**
     * Pages are 1-based: page 1 starts at the first generator in GenLoad's list order.
     */
    public static void open(Player plr, int p) {
        page = p;
        inv = Bukkit.createInventory(plr, 45, "GenCore * Generator List");
        invs.put(plr, inv);
        pages.put(plr, p);

        // creating glass panes
        ItemStack blank = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta itemMeta = blank.getItemMeta();
        itemMeta.setDisplayName(" ");
        blank.setItemMeta(itemMeta);

        // Border slots are all of row 0, both edge columns of rows 1 to 3, and the bottom row
        // except 39 to 41, which hold the controls.
        inv.setItem(0, blank);
        inv.setItem(1, blank);
        inv.setItem(2, blank);
        inv.setItem(3, blank);
        inv.setItem(4, blank);
        inv.setItem(5, blank);
        inv.setItem(6, blank);
        inv.setItem(7, blank);
        inv.setItem(8, blank);
        inv.setItem(9, blank);
        inv.setItem(17, blank);
        inv.setItem(18, blank);
        inv.setItem(26, blank);
        inv.setItem(27, blank);
        inv.setItem(35, blank);
        inv.setItem(36, blank);
        inv.setItem(37, blank);
        inv.setItem(38, blank);
        inv.setItem(42, blank);
        inv.setItem(43, blank);
        inv.setItem(44, blank);

        // Number of generators to skip before this page starts; page 2 skips 21.
        int minLoop = 21 * page - 21;
        int loops = 0;
        // Slot 10 is the first inside slot, so generators fill 10-16, 19-25 and 28-34.
        int slot = 10;

        List<Material> materials = GenLoad.getAllgens();

        for (Material mat : materials) {
            if (loops >= minLoop) {
                // The stored generator item is cloned, so the lore lines added below go only onto
                // this page's copy.
                ItemStack block = GenLoad.getGenitem().get(mat).clone();


                ItemMeta itemMeta1 = block.getItemMeta();
                List<String> lores = itemMeta1.getLore();

                lores.add("");
                lores.add(Other.color("&8&m                                          &7"));
                lores.add("");
                // loadGen stores null as the next tier when the config says "max", which is shown
                // here as MAX.
                Material next = GenLoad.getGennext().get(mat);
                if (next != null) {
                    lores.add(Other.color("&7Next: &a" + next));
                } else {
                    lores.add(Other.color("&7Next: &c&lMAX"));
                }

                lores.add(Other.color("&7Drop: &a" + GenLoad.getGendrops().get(mat).getType()));
                lores.add(Other.color("&7Upgrade Price: &a$" + Other.formatNumber(GenLoad.getGenupgradeprice().get(mat))));
                lores.add("");

                itemMeta1.setLore(lores);
                block.setItemMeta(itemMeta1);

                inv.setItem(slot, block);

                slot++;

                // Skips the two border slots at each row end: after slot 16 the count reaches 17
                // and jumps to 19; after 25 it reaches 26 and jumps to 28.
                if (slot == 17 || slot == 26) {
                    slot += 2;
                } else if (slot == 35) {
                    // The last slot filled is 34, so a page shows at most 7 + 7 + 7 = 21
                    // generators.
                    break;
                }
            }

            // Counts every generator, including skipped ones; on page 2, indexes 0 to 20 are
            // passed over and drawing starts at index 21.
            loops++;
        }


        // 21 generators a page, and at least one page: 22 generators gives ceil(22 / 21) = 2 pages.
        double amount = materials.size();
        amount = amount / 21;
        amount = Math.max(1, Math.ceil(amount));


        // The dye's display name decides later whether the button works; "No Pages" disables it.
        if (page == 1) {
            ItemStack itemStack = new ItemStack(Material.GRAY_DYE);
            ItemMeta itemMeta1 = itemStack.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&cNo Pages"));
            itemStack.setItemMeta(itemMeta1);
            inv.setItem(39, itemStack);
        } else {
            ItemStack itemStack = new ItemStack(Material.LIME_DYE);
            ItemMeta itemMeta1 = itemStack.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&aLast Page"));
            itemStack.setItemMeta(itemMeta1);
            inv.setItem(39, itemStack);
        }

        ItemStack itemStack = new ItemStack(Material.BARRIER);
        ItemMeta itemMeta2 = itemStack.getItemMeta();
        itemMeta2.setDisplayName(Other.color("&cClose"));
        itemStack.setItemMeta(itemMeta2);
        inv.setItem(40, itemStack);

        // page is an int compared with the double page count, so on the final page the next button
        // is disabled.
        if (page == amount) {
            ItemStack itemStack1 = new ItemStack(Material.GRAY_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&cNo Pages"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(41, itemStack1);
        } else {
            ItemStack itemStack1 = new ItemStack(Material.LIME_DYE);
            ItemMeta itemMeta1 = itemStack1.getItemMeta();
            itemMeta1.setDisplayName(Other.color("&aNext Page"));
            itemStack1.setItemMeta(itemMeta1);
            inv.setItem(41, itemStack1);
        }


        plr.openInventory(inv);

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Only clicks in the list that the clicking player has open are cancelled and handled.
        if (e.getInventory().equals(invs.get(e.getWhoClicked()))) {
            // The page comes from the per-player map, not the shared static field, which another
            // player's open may have overwritten.
            int page = pages.get(e.getWhoClicked());
            final String prefix = GenCorePlus.getYaml().getString("prefix");
            e.setCancelled(true);
            // Raw slots 0 to 44 are the list itself; clicks in the player's own inventory below
            // have higher raw slots and are only cancelled.
            int slot = e.getRawSlot();
            if (slot == 40) {
                e.getWhoClicked().closeInventory();
            } else if (slot == 39 || slot == 41) {
                // "No Pages" contains "no", so the move is refused; "Last Page" and "Next Page" do
                // not contain it.
                String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                if (!name.toLowerCase().contains("no")) {
                    if (slot == 39) {
                        // Reopening registers the new inventory and page for this player.
                        open((Player) e.getWhoClicked(), page - 1);
                    } else {
                        open((Player) e.getWhoClicked(), page + 1);
                    }
                } else {
                    e.getWhoClicked().sendMessage(Other.color(prefix + " &cThere's no pages this way!"));
                }
            }
        }
    }

}
