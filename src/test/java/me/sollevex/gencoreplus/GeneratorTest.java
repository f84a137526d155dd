/*
 * Covers placed generators: their timed drops, the placement cap, picking up by sneak and left
 * click, paid upgrades by sneak and right click, and breaking. Generators are handed out with
 * givegen and placed with the server's place line (player, slot, x, y, z). The results are read
 * back from blocks, world entities, inventories, messages, sounds, the economy balance and the
 * playergens placeholder.
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class GeneratorTest extends ServerTest {

    @Test
    void generatorsDropCentredAndABrokenOneLeavesItsOwnersList() {
        // Alex places coal at 1,64,1 and iron at 5,64,5, and Boss breaks the iron one; with the
        // shipped counter of 100, the 101 ticks allow one drop from the coal generator only.
        run("join Boss", "op Boss", "join Alex", "as Boss gencore givegen coal Alex", "as Boss gencore givegen iron Alex",
                "place Alex 0 1 64 1", "place Alex 1 5 64 5", "break Boss 5 64 5", "wait 101");
        World world = Bukkit.getWorld("world");
        List<Entity> drops = world.getEntities();
        assertEquals(1, drops.size());
        assertEquals(Material.COAL, ((Item) drops.get(0)).getItemStack().getType());
        // The drop is centred on the block and set one block above it: 1 + 0.5 gives 1.5 on x and
        // z, and 64 + 1 gives 65.
        assertEquals(new Location(world, 1.5, 65, 1.5), drops.get(0).getLocation());
        // A zero velocity keeps the item where it spawned.
        assertEquals(new Vector(), drops.get(0).getVelocity());
        // Breaking the iron generator takes it off Alex's list, leaving 1.
        assertEquals("1", papi("Alex", "%GenCore_playergens%"));
    }

    @Test
    void placingUnderTheCapMakesAGeneratorAndAtTheCapIsRefused() {
        // Cap 1, and two coal generator items in slots 0 and 1.
        run("as Boss setmaxgens Alex 1", "as Boss gencore givegen coal Alex", "as Boss gencore givegen coal Alex");
        // A plain COAL_ORE item carries none of the generator's name or lore.
        player("Alex").getInventory().setItem(5, new ItemStack(Material.COAL_ORE));
        run("place Alex 0 1 64 1");
        assertEquals("[GenCore] You placed a COAL_ORE generator!", lastMessage("Alex"));
        // The plain ore is placed as an ordinary block even though the cap is already reached.
        run("place Alex 5 3 64 3");
        assertEquals(Material.COAL_ORE, block(3, 64, 3));
        // The second generator item is refused at the cap: no block appears, the item stays in
        // slot 1 and the count stays 1.
        run("place Alex 1 2 64 2");
        assertEquals("[GenCore] You can't place more generators!", lastMessage("Alex"));
        assertEquals(Material.AIR, block(2, 64, 2));
        assertEquals(Material.COAL_ORE, player("Alex").getInventory().getItem(1).getType());
        assertEquals("1", papi("Alex", "%GenCore_playergens%"));
    }

    @Test
    void sneakLeftClickPicksUpOnlyOwnGenerators() throws Exception {
        // Without sneaking, a left click on one's own generator only sends the hint.
        run("as Boss gencore givegen coal Alex", "as Boss gencore givegen iron", "place Alex 0 1 64 1", "place Boss 0 2 64 2",
                "left Alex 1 64 1");
        assertEquals("[GenCore] Sneak and left click to pick up, right click to upgrade.", lastMessage("Alex"));
        // A sneaking player cannot pick up a generator placed by someone else.
        run("sneak Alex", "left Alex 2 64 2");
        assertEquals("[GenCore] This generator isn't yours!", lastMessage("Alex"));
        assertEquals(Material.IRON_ORE, block(2, 64, 2));
        // Picking up clears the block, returns the named generator item to the emptied slot 0 and
        // lowers the count to 0.
        run("left Alex 1 64 1");
        assertEquals("[GenCore] You picked up your COAL_ORE generator!", lastMessage("Alex"));
        assertEquals(Material.AIR, block(1, 64, 1));
        assertEquals("Coal Generator", ChatColor.stripColor(player("Alex").getInventory().getItem(0).getItemMeta().getDisplayName()));
        assertEquals("0", papi("Alex", "%GenCore_playergens%"));
        run("place Alex 0 1 64 1");
        // Filling all 36 main inventory slots with stone makes the next pickup drop the generator
        // into the world instead.
        for (int slot = 0; slot < 36; slot++) {
            player("Alex").getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        run("left Alex 1 64 1");
        assertEquals("COAL_ORE", ((Item) Bukkit.getWorld("world").getEntities().get(0)).getItemStack().getType().name());
        // With the sneak hint toggled off, Boss's unsneaking left click adds neither a message nor
        // a sound.
        editConfig("sneak: {toggled: true", "sneak: {toggled: false");
        int messages = player("Boss").messages.size();
        int sounds = player("Boss").sounds.size();
        run("left Boss 2 64 2");
        assertEquals(messages + " " + sounds, player("Boss").messages.size() + " " + player("Boss").sounds.size());
    }

    @Test
    void sneakRightClickPaysAndUpgradesOwnGenerators() {
        // Alex places coal and gold generators, and Boss places an iron one at 3,64,3.
        run("as Boss gencore givegen coal Alex", "as Boss gencore givegen gold Alex", "as Boss gencore givegen iron",
                "place Alex 0 1 64 1", "place Alex 1 2 64 2", "place Boss 0 3 64 3", "right Alex 1 64 1");
        assertEquals("[GenCore] Sneak and left click to pick up, right click to upgrade.", lastMessage("Alex"));
        // The sneaking upgrade is refused while Alex's balance is too low.
        run("sneak Alex", "right Alex 1 64 1");
        assertEquals("[GenCore] You don't have enough money to upgrade this generator!", lastMessage("Alex"));
        // Coal upgrades to iron, its next tier, for 1,000, so 1,500 leaves 500.
        run("money Alex 1500", "right Alex 1 64 1");
        assertEquals("[GenCore] You upgraded your COAL_ORE generator!", lastMessage("Alex"));
        assertEquals(Material.IRON_ORE, block(1, 64, 1));
        Economy economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        assertEquals(500, economy.getBalance(player("Alex")));
        // Gold's next tier is max, so it cannot be upgraded.
        run("right Alex 2 64 2");
        assertEquals("[GenCore] This generator is already at the highest tier!", lastMessage("Alex"));
        // Someone else's generator is refused and keeps its block.
        run("right Alex 3 64 3");
        assertEquals("[GenCore] This generator isn't yours!", lastMessage("Alex"));
        assertEquals(Material.IRON_ORE, block(3, 64, 3));
    }

    @Test
    void onlyOperatorsBreakGenerators() {
        // Alex, who is not an operator, cannot break even his own generator; Boss can.
        run("join Boss", "op Boss", "join Alex", "as Boss gencore givegen coal Alex", "place Alex 0 1 64 1",
                "break Alex 1 64 1");
        assertEquals(Material.COAL_ORE, block(1, 64, 1));
        run("break Boss 1 64 1");
        assertEquals(Material.AIR, block(1, 64, 1));
    }
}
