package me.sollevex.gencoreplus.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Scanner;
import java.util.function.Consumer;

import me.sollevex.gencoreplus.GenCorePlus;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update address of config.yml (SpigotMC's update API by default) for the latest published
 * version of a resource.
 */
public class UpdateChcker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChcker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // The request runs off the main thread; the consumer gets the answer, and a failure is only logged
    public void getLatestVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            // resourceId is appended as is, so updateurl must end exactly where the id belongs.
            String address = GenCorePlus.getYaml().getString("updateurl") + resourceId;
            try (InputStream inputStream = URI.create(address).toURL().openStream(); Scanner scanner = new Scanner(inputStream)) {
                // Only the first whitespace-separated token is passed on. An empty answer never
                // calls the consumer, and the consumer runs on the async thread.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException | IllegalArgumentException exception) {
                plugin.getLogger().warning("Unable to check for updates: " + exception.getMessage());
            }
        });
    }
}
