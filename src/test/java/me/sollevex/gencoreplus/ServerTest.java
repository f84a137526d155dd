package me.sollevex.gencoreplus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * server loads a jar, the operator Boss and the player Alex join, and the test drives it with console
 * lines.
 */
abstract class ServerTest {

    /**
     * Each test gets a fresh folder, so no data files carry over between tests.
     */
    @TempDir
    File folder;

    @BeforeEach
    void startServer() throws Exception {
        StandInServer.start(folder, new File("target/classes"));
        // Boss is an operator, and Alex is not.
        run("join Boss", "op Boss", "join Alex");
    }

    @AfterEach
    void stopServer() {
        // Stopped after each test so the next start begins empty.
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
        // Colours are stripped, so the assertions compare plain text.
        return ChatColor.stripColor(messages.get(messages.size() - 1));
    }

    /** Runs a command as the player and gives the player's last message. */
    static String reply(String name, String command) {
        run("as " + name + " " + command);
        return lastMessage(name);
    }

    static String papi(String name, String text) {
        return PlaceholderAPI.setPlaceholders(player(name), text);
    }

    static Material block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
    }

    /** A generators.yml entry: the block, the next tier and a coal drop. */
    static String generator(String name, String block, String next) {
        // Two spaces nest the entry under gens and four put its keys under the name. Each
        // generator drops coal and costs 10 to upgrade.
        return "  " + name + ":\n    genitem: {item: " + block + ", name: '" + name + "', lore: a generator}\n"
                + "    drop: {item: COAL, name: coal, lore: dropped}\n    next: " + next + "\n    upgradeprice: 10\n";
    }

    /** Writes generators.yml and has the operator Boss reregister it. */
    void reregister(String... generators) throws IOException {
        Files.writeString(dataFile("generators.yml").toPath(), "gens:\n" + String.join("", generators));
        run("as Boss gencore reregister");
    }

    /** Replaces text in config.yml, which the plug-in reads again as it changed. */
    void editConfig(String text, String replacement) throws IOException {
        Path config = dataFile("config.yml").toPath();
        // The file is read again when its modification time or length differs. An edit of the same
        // length within the same timestamp may go unseen.
        Files.writeString(config, Files.readString(config).replace(text, replacement));
    }

    File dataFile(String name) {
        return new File(folder, "plugins/GenCorePlus/" + name);
    }
}
