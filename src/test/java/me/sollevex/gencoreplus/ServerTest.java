package me.sollevex.gencoreplus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server in a fresh folder; it loads the plug-in from target/classes as a
 * server loads a jar, and the test then drives it with console lines.
 */
abstract class ServerTest {

    @TempDir
    File folder;

    @BeforeEach
    void startServer() throws Exception {
        StandInServer.start(folder, new File("target/classes"));
    }

    @AfterEach
    void stopServer() {
        StandInServer.stop();
    }

    static void run(String... lines) {
        for (String line : lines) {
            StandInServer.run(line);
        }
    }

    static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    /** The player's last message without colours. */
    static String lastMessage(String name) {
        List<String> messages = player(name).messages;
        return ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    static String papi(String name, String text) {
        return PlaceholderAPI.setPlaceholders(player(name), text);
    }

    static Material block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
    }

    /** A generators.yml entry: the block, the next tier and a coal drop. */
    static String generator(String name, String block, String next) {
        return "  " + name + ":\n    genitem: {item: " + block + ", name: '" + name + "', lore: a generator}\n"
                + "    drop: {item: COAL, name: coal, lore: dropped}\n    next: " + next + "\n    upgradeprice: 10\n";
    }

    /** Writes generators.yml and has the operator Boss reregister it. */
    void reregister(String... generators) throws IOException {
        Files.writeString(dataFile("generators.yml").toPath(), "gens:\n" + String.join("", generators));
        run("join Boss", "op Boss", "as Boss gencore reregister");
    }

    File dataFile(String name) {
        return new File(folder, "plugins/GenCorePlus/" + name);
    }
}
