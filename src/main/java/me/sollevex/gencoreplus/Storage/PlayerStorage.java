/*
 * Keeps each player's generator locations in memory, keyed by UUID, and moves them to and from the
 * plugin's JSON store under "storage.<uuid>". getPlayerGenerators loads a player's saved locations
 * and generator cap, replacing whatever the map held. addGenerator and removePlayerGenerator then
 * edit that set. savePlayerData writes it back, and constructing the class starts a timer that
 * saves every online player. The generator cap lives in the onJoin map, not in this class.
 */
package me.sollevex.gencoreplus.Storage;

import de.leonhard.storage.Json;
import de.leonhard.storage.Yaml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.Listeners.onJoin;
import me.sollevex.gencoreplus.Other;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerStorage {

    public static Map<UUID, Set<Location>> map = new HashMap<>();

    public PlayerStorage() {
        // Waits 6000 ticks before the first run and then repeats every 6000 ticks, about five
        // minutes at 20 ticks per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player plr : Bukkit.getOnlinePlayers()) {
                    savePlayerData(plr);
                }
            }
        }.runTaskTimer(GenCorePlus.getPlugin(), 6000, 6000);
    }

    public static void addGenerator(Player plr, Location loc) {
        UUID uuid = plr.getUniqueId();

        // A new set must be put back into the map, because otherwise a player's first generator
        // would be lost.
        Set<Location> locations = map.get(uuid);
        if (locations == null) {
            locations = new HashSet<>();
        }

        locations.add(loc);
        map.put(uuid, locations);
    }

    public static void savePlayerData(Player plr) {
        Other.playYAMLSound(plr, "savedata");

        UUID uuid = plr.getUniqueId();
        Json json = GenCorePlus.getJson();


        Set<Location> list = map.get(uuid);
        // A player with no map entry keeps any previously saved "gens" list untouched.
        if (list != null) {
            List<String> plrlist = new ArrayList<>();
            list.forEach(location -> {
                double x = location.getX();
                double y = location.getY();
                double z = location.getZ();

                // Only coordinates are stored, not the world; loading places every location in the
                // configured generator world.
                String str = x + "||" + y + "||" + z;
                plrlist.add(str);
            });
            json.set("storage." + uuid + ".gens", plrlist);
        }

        GenCorePlus.getJson().set("storage." + uuid + ".maxgens", onJoin.getMaxgens().get(uuid));

        Other.getMessage(plr, null, "saveddata");
    }

    public static void getPlayerGenerators(Player plr) {
        UUID uuid = plr.getUniqueId();
        Json json = GenCorePlus.getJson();
        World world = Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld"));
        Set<Location> locations = new HashSet<>();

        if (json.contains("storage." + uuid + ".gens")) {
            List<String> entries = json.getStringList("storage." + uuid + ".gens");
            entries.forEach(s -> {
                // "||" is swapped for "@@" before splitting so that split's regex never sees pipe
                // characters; "1.0||64.0||-3.5" becomes 1.0, 64.0 and -3.5.
                String[] coordinates = s.replace("||", "@@")
                        .split("@@");
                Location loc = new Location(world, Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[2]));
                locations.add(loc);
            });
        }

        if (json.contains("storage." + uuid + ".maxgens")) {
            onJoin.getMaxgens().put(uuid, json.getInt("storage." + uuid + ".maxgens"));
        } else {
            // With no saved cap, the player starts at the configured "startermaxgens".
            int i = GenCorePlus.getYaml().getInt("startermaxgens");
            onJoin.getMaxgens().put(uuid, i);
        }

        map.put(uuid, locations);
    }

    public static void removePlayerGenerator(Player plr, Location loc) {
        // Needs an existing map entry for the player, as otherwise get returns null and this call
        // throws.
        map.get(plr.getUniqueId()).remove(loc);
    }

    public static void checkIfExistsElseSet(Yaml yaml, String path, Object object) {
        // Writes the default only when the path is absent, so values already in the config are
        // kept.
        if (!yaml.contains(path))
            yaml.set(path, object);
    }

    public static Map<UUID, Set<Location>> getMap() {
        return map;
    }
}
