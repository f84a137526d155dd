/*
 * Checks the paged generator list inventory. Each page holds 21 generators, starting at slot 10
 * and ending at slot 34. Slot 39 goes back a page, slot 40 closes the list, and slot 41 goes
 * forward; it shows a lime dye when a next page exists and a gray dye on the last page.
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class ListGuiTest extends ServerTest {

    @Test
    void pagesHold21GeneratorsEach() throws Exception {
        Material[] all = Material.values();
        StringBuilder generators = new StringBuilder();
        // The last 22 materials give one generator more than a page holds, forcing a second page.
        for (int i = all.length - 22; i < all.length; i++) {
            generators.append(generator("gen" + i, all[i].name(), "max"));
        }
        reregister(generators.toString());
        run("as Boss gencore list");
        Inventory page = player("Boss").getOpenInventory();
        assertEquals(all[all.length - 2], page.getItem(34).getType());
        assertEquals(Material.LIME_DYE, page.getItem(41).getType());
        run("click Boss 41");
        page = player("Boss").getOpenInventory();
        assertEquals(all[all.length - 1], page.getItem(10).getType());
        // Page two holds only the 22nd generator, so slot 11 stays empty.
        assertNull(page.getItem(11));
        assertEquals(Material.GRAY_DYE, page.getItem(41).getType());
        // Alex opening his own list does not move Boss's page, and slot 39 takes Boss back to page
        // one.
        run("as Alex gencore list", "click Boss 39");
        assertEquals(all[all.length - 22], player("Boss").getOpenInventory().getItem(10).getType());
    }

    @Test
    void listShowsEachGeneratorAndItsButtonsAnswer() {
        run("as Alex gencore list");
        Inventory page = player("Alex").getOpenInventory();
        run("as Boss gencore list");
        // The price 1000 is shown through formatNumber as $1,000.
        assertTrue(page.getItem(10).toString().endsWith("Next: IRON_ORE | Drop: COAL | Upgrade Price: $1,000 | "));
        assertTrue(page.getItem(12).toString().contains("Next: MAX"));
        InventoryClickEvent click = new InventoryClickEvent(player("Alex"), page, 10);
        Bukkit.getPluginManager().callEvent(click);
        // Clicks inside the list are cancelled, so its items cannot be taken.
        assertTrue(click.isCancelled());
        run("click Alex 39");
        // Going back from the first page only sends a message.
        assertEquals("[GenCore] There's no pages this way!", lastMessage("Alex"));
        run("click Alex 40");
        assertNull(player("Alex").getOpenInventory());
    }
}
