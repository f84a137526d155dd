package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class GeneratorTest extends ServerTest {

    @Test
    void generatorsDropCentredAndABrokenOneLeavesItsOwnersList() {
        run("join Boss", "op Boss", "join Alex", "as Boss gencore givegen coal Alex", "as Boss gencore givegen iron Alex",
                "place Alex 0 1 64 1", "place Alex 1 5 64 5", "break Boss 5 64 5", "wait 101");
        World world = Bukkit.getWorld("world");
        List<Entity> drops = world.getEntities();
        assertEquals(1, drops.size());
        assertEquals(Material.COAL, ((Item) drops.get(0)).getItemStack().getType());
        assertEquals(new Location(world, 1.5, 65, 1.5), drops.get(0).getLocation());
        assertEquals(new Vector(), drops.get(0).getVelocity());
        assertEquals("1", papi("Alex", "%GenCore_playergens%"));
    }

    @Test
    void onlyOperatorsBreakGenerators() {
        run("join Boss", "op Boss", "join Alex", "as Boss gencore givegen coal Alex", "place Alex 0 1 64 1",
                "break Alex 1 64 1");
        assertEquals(Material.COAL_ORE, block(1, 64, 1));
        run("break Boss 1 64 1");
        assertEquals(Material.AIR, block(1, 64, 1));
    }
}
