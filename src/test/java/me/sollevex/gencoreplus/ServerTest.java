package me.sollevex.gencoreplus;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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

    File dataFile(String name) {
        return new File(folder, "plugins/GenCorePlus/" + name);
    }
}
