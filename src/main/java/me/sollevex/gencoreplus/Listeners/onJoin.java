/*
 * Sets up each joining player's generator cap and, for operators, a version notice. The cap is
 * read from the JSON store, or seeded from config on a first join, and copied into the static
 * maxgens map. onPlace reads that map for its limit check, and Placeholders reads it for the
 * maxgens value. After the cap, the player is handed to PlayerStorage, and then an operator's
 * version is compared with the latest one reported.
 */
package me.sollevex.gencoreplus.Listeners;

import de.leonhard.storage.Json;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.Other;
import me.sollevex.gencoreplus.Storage.PlayerStorage;
import me.sollevex.gencoreplus.Utils.UpdateChcker;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {

    public static Map<UUID, Integer> maxgens = new HashMap<>();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        Json json = GenCorePlus.getJson();
        // A first join writes "startermaxgens" as the stored default, so later joins take the else
        // branch and read the saved value.
        if(!json.contains("storage." + e.getPlayer().getUniqueId() + ".maxgens")){
            int i = GenCorePlus.getYaml().getInt("startermaxgens");
            json.setDefault("storage." + e.getPlayer().getUniqueId() + ".maxgens", i);
            // Every joining player gets an entry here, because onPlace unboxes this value in its
            // cap comparison.
            maxgens.put(e.getPlayer().getUniqueId(), i);
        }else {
            maxgens.put(e.getPlayer().getUniqueId(), json.getInt("storage." + e.getPlayer().getUniqueId() + ".maxgens"));
        }

        PlayerStorage.getPlayerGenerators(e.getPlayer());

        if (e.getPlayer().isOp()) {
            final UpdateChcker updateChcker = new UpdateChcker(GenCorePlus.getPlugin(), 104404);
            updateChcker.getLatestVersion(version -> {
                // The comparison ignores case but tests only for inequality, so any mismatch sends
                // the message, not only an older version.
                if (!GenCorePlus.getPlugin().getDescription().getVersion().equalsIgnoreCase(version)) {
                    String prefix = GenCorePlus.getYaml().getString("prefix");
                    e.getPlayer().sendMessage(Other.color(prefix + " &7Your gencore plugin is out of date! Please update to &aV" + version + "&7! Your current version is &aV" + GenCorePlus.version));
                    e.getPlayer().sendMessage(Other.color("&f&nhttps://www.spigotmc.org/resources/gencore.104404/"));
                }
            });
        }

    }


    public static Map<UUID, Integer> getMaxgens(){
        return maxgens;
    }

}
