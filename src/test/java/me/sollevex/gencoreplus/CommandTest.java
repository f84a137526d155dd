/*
 * Drives the gencore, cleargens and setmaxgens commands through ServerTest, with the operator Boss
 * and the non-operator Alex. The server starts with the three shipped generators coal, iron and
 * gold registered. Each test checks the colour-stripped reply and then the effect: inventories,
 * placed blocks, placeholder values, tab completions or the saved data file. Config edits made
 * while the server runs show up in later commands.
 */
package me.sollevex.gencoreplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void givegenGivesTheGeneratorItem() {
        // Without a player name the generator goes to the sender; with one it goes to that player,
        // and in both empty inventories it lands in slot 0.
        run("as Boss gencore givegen coal", "as Boss gencore givegen iron Alex");
        // The expected text joins the material, the amount, the display name and the lore lines of
        // the given item.
        assertEquals("COAL_ORE x1 'Coal Generator' Drops coal | Sneak + right click to upgrade",
                player("Boss").getInventory().getItem(0).toString());
        assertEquals("IRON_ORE", player("Alex").getInventory().getItem(0).getType().name());
        // The failures are checked in this order: an unknown generator, a missing name, an offline
        // target, and a sender without the permission.
        assertEquals("[GenCore] That isn't a generator!", reply("Boss", "gencore givegen nope"));
        assertEquals("[GenCore] You must specify a generator name", reply("Boss", "gencore givegen"));
        assertEquals("[GenCore] That player isn't online!", reply("Boss", "gencore givegen coal Nobody"));
        assertEquals("[GenCore] You are lacking the permissions to do that command!", reply("Alex", "gencore givegen coal"));
    }

    @Test
    void registerAndUnregisterLoadOneGenerator() {
        // Once coal is unregistered, a second unregister and givegen both treat it as unknown,
        // while register loads it again from generators.yml.
        assertEquals("[GenCore] Successfully unregistered the generator coal", reply("Boss", "gencore unregister coal"));
        assertEquals("[GenCore] This generator isn't registered", reply("Boss", "gencore unregister coal"));
        assertEquals("[GenCore] That isn't a generator!", reply("Boss", "gencore givegen coal"));
        // Only the start is compared because the reply ends with the time the load took.
        assertTrue(reply("Boss", "gencore register coal").startsWith("[GenCore] Successfully loaded the generator coal in "));
        assertEquals("[GenCore] This generator is already registered!", reply("Boss", "gencore register coal"));
        // A name missing from generators.yml cannot be registered at all.
        assertEquals("[GenCore] This generator doesn't exist!", reply("Boss", "gencore register nope"));
        assertEquals("[GenCore] Please specify a generator name", reply("Boss", "gencore unregister"));
        assertEquals("[GenCore] You are lacking the permissions to do that command!", reply("Alex", "gencore register coal"));
    }

    @Test
    void infoTellsVersionMakerAndCounts() {
        // Unregistering gold leaves 2 of the 3 shipped generators registered and 1 unregistered,
        // which the info lines below report.
        run("as Boss gencore unregister gold", "as Alex gencore");
        List<String> info = player("Alex").messages.stream().map(ChatColor::stripColor).toList();
        assertEquals(List.of(">> Version: V1.0.0", ">> Maker: GenMaker (GenMaker#0000)", ">> Registered Generators: 2",
                ">> Unregistered Generators: 1", "https://gencore.example/"), info);
        // System.out is swapped for a buffer to capture the console reply, and it is restored
        // before the assertion so later output is not lost if the check fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        // Without the "as" prefix the line runs from the console, which the command refuses.
        run("gencore info");
        System.setOut(out);
        assertTrue(console.toString().contains("[Console] [GenCore] Only players can do that command!"));
    }

    @Test
    void reloadReadsTheConfigAndRestartsTheDropTimer() throws Exception {
        // Boss places a coal generator from slot 0 at 1,64,1.
        run("as Boss gencore givegen coal", "place Boss 0 1 64 1");
        // With the counter cut from 100 to 10, 11 waited ticks are enough for one drop only if
        // reload restarted the drop timer with the new value.
        editConfig("counter: 100", "counter: 10");
        editConfig("&6GenCore", "&6Gens");
        // The "[Gens]" prefix in the reply shows the message was built from the edited config.
        assertEquals("[Gens] Successfully reloaded the Config.yml", reply("Boss", "gencore reload"));
        run("wait 11");
        assertEquals(1, Bukkit.getWorld("world").getEntities().size());
    }

    @Test
    void reregisterLoadsTheEditedFileAndSkipsABadGenerator() throws Exception {
        // The middle entry names a block that does not exist, so only coal and diamond load.
        reregister(generator("coal", "COAL_ORE", "IRON_ORE"), generator("bad", "NO_SUCH_BLOCK", "max"),
                generator("diamond", "DIAMOND_ORE", "max"));
        // allgens still counts all 3 entries in the file, while registeredgens counts the 2 that
        // loaded.
        assertEquals("2 of 3", papi("Boss", "%GenCore_registeredgens% of %GenCore_allgens%"));
        assertEquals(List.of("coal", "diamond"), StandInServer.tabComplete(player("Boss"), "gencore givegen "));
        // Skipping the bad entry does not stop the final success message.
        assertEquals("[GenCore] Successfully Reregistered all generators!", lastMessage("Boss"));
    }

    @Test
    void debugShowsTheCentredPanelOnlyWhenOn() throws Exception {
        // While debug is false in the config, the command sends nothing at all.
        run("as Boss gencore debug");
        assertEquals(0, player("Boss").messages.size());
        editConfig("debug: false", "debug: true");
        assertTrue(StandInServer.tabComplete(player("Boss"), "gencore ").contains("debug"));
        run("as Boss gencore debug");
        // The 24 visible characters measure 104 pixels of glyphs plus 24 of spacing, 128 in all;
        // centerMessage then gives (154 - 128/2) / 4 = 22 spaces.
        assertTrue(player("Boss").messages.contains(" ".repeat(22) + "§7Registered Generators: §c3"));
    }

    @Test
    void testSendsAHexColouredLine() {
        run("as Alex gencore test");
        // The &# colour becomes §x followed by one § pair per hex digit, and the §l after it makes
        // the text bold.
        assertEquals("§x§e§2§8§b§f§c§lTESTING", player("Alex").messages.get(0));
    }

    @Test
    void tabCompletesSubCommandsGeneratorsAndPlayers() {
        run("as Boss gencore unregister iron");
        // A non-operator still gets the sub-command list, and debug is left out because it is off
        // in the config.
        assertEquals(List.of("givegen", "register", "unregister", "info", "reload", "list", "reregister"),
                StandInServer.tabComplete(player("Alex"), "gencore "));
        // register offers only unregistered generators, here iron, and unregister offers only the
        // registered ones.
        assertEquals(List.of("iron"), StandInServer.tabComplete(player("Alex"), "gencore register "));
        assertEquals(List.of("coal", "gold"), StandInServer.tabComplete(player("Alex"), "gencore unregister "));
        // The argument after a generator name completes online players in join order.
        assertEquals(List.of("Boss", "Alex"), StandInServer.tabComplete(player("Alex"), "gencore givegen coal "));
    }

    @Test
    void cleargensEmptiesAndSavesThePlayersGenerators() throws Exception {
        // Alex places the coal generator at 1,64,1 and the iron one at 2,64,2, from slots 1 and 2.
        run("as Boss gencore givegen coal Alex", "as Boss gencore givegen iron Alex", "place Alex 0 1 64 1",
                "place Alex 1 2 64 2");
        // The reply counts both removed generators, and the checks below confirm the blocks, the
        // count and the saved file.
        assertEquals("[GenCore] Successfully cleared 2 of Alex's generators!", reply("Boss", "cleargens Alex"));
        World world = Bukkit.getWorld("world");
        assertEquals("AIR AIR", world.getBlockAt(1, 64, 1).getType() + " " + world.getBlockAt(2, 64, 2).getType());
        assertEquals("0", papi("Alex", "%GenCore_playergens%"));
        // The emptied list is written to playerdata.json at once, not only at the next autosave.
        assertTrue(Files.readString(dataFile("playerdata.json").toPath()).contains("\"gens\": []"));
        assertEquals("[GenCore] Please specify a player!", reply("Boss", "cleargens"));
        assertEquals("[GenCore] That player isn't online!", reply("Boss", "cleargens Nobody"));
        assertEquals("[GenCore] You are lacking the permissions to do that command!", reply("Alex", "cleargens Boss"));
    }

    @Test
    void setmaxgensChangesTheCap() {
        // The new cap shows up right away in the maxgens placeholder.
        assertEquals("[GenCore] Successfully set Alex's max generators to 7", reply("Boss", "setmaxgens Alex 7"));
        assertEquals("7", papi("Alex", "%GenCore_maxgens%"));
        // An amount that is missing or not a whole number is refused before the target is looked
        // up.
        assertEquals("[GenCore] Please specify the amount!", reply("Boss", "setmaxgens Boss"));
        assertEquals("[GenCore] The amount must be a whole number!", reply("Boss", "setmaxgens Boss lots"));
        assertEquals("[GenCore] That player isn't online!", reply("Boss", "setmaxgens Nobody 3"));
        assertEquals("[GenCore] Please specify a player!", reply("Boss", "setmaxgens"));
        assertEquals("[GenCore] You are lacking the permissions to do that command!", reply("Alex", "setmaxgens Alex 9"));
    }
}
