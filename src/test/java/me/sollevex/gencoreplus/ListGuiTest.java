package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class ListGuiTest extends ServerTest {

    @Test
    void pagesHold21GeneratorsEach() throws Exception {
        Material[] all = Material.values();
        StringBuilder generators = new StringBuilder();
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
        assertNull(page.getItem(11));
        assertEquals(Material.GRAY_DYE, page.getItem(41).getType());
    }
}
