package me.sollevex.gencoreplus.Dropping;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Listeners.onJoin;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Runs one repeating task that spawns the configured drop above every registered generator of each
 * online player.
 */
public class GenDrop {

    public static BukkitTask task;

    public static long timing;

    public static int counter;

    public GenDrop() {
        counter = GenCorePlus.getYaml().getInt("counter");
        // The timer runs on the main thread, as the blocks, chunks and player lists it reads are
        // only safe there; each entity spawn or block change still waits for the next tick.
        task = new BukkitRunnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Iterator<? extends Player> players = Bukkit.getOnlinePlayers().iterator();
                final World world = Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld"));
                while (players.hasNext()) {
                    Player plr = players.next();
                    Set<Location> generators = PlayerStorage.getMap().get(plr.getUniqueId());
                    if (generators == null) {
                        continue;
                    }
                    // Filled on this pass, so the removal loop below takes these locations out of
                    // the player's list; the blocks are set to air later on the main thread.
                    final Set<Location> blankGenerators = new HashSet<>();
                    generators.forEach(location -> {
                        // Generators in unloaded chunks are skipped, so they neither drop nor get
                        // cleared.
                        if (location.getChunk().isLoaded()) {
                            final Material material = location.getBlock().getType();
                            if (GenLoad.getAllgens().contains(material)) {
                                // Offset by half a block on x and z and one block up, so the item
                                // spawns centred on top of the generator block.
                                Location loc2 = location.clone().add(0.5, 1, 0.5);
                                final ItemStack drop = GenLoad.getGendrops().get(material);
                                // Returning here only skips this location; the next one in the
                                // forEach is still processed.
                                if (world == null) {
                                    return;
                                }
                                // entities must be spawned on the main thread
                                Bukkit.getScheduler().runTask(GenCorePlus.getPlugin(), () -> {
                                    Entity item = world.dropItem(loc2, drop);
                                    // A zero vector stops the spawned item from being flung away
                                    // from the generator.
                                    item.setVelocity(new Vector());
                                });
                            } else {
                                blankGenerators.add(location);
                                Bukkit.getScheduler().runTask(GenCorePlus.getPlugin(), () -> {
                                    location.getBlock().setType(Material.AIR); // removes the block if it's not a registered generator
                                });
                            }
                        }
                    });
                    if (!blankGenerators.isEmpty()) {
                        blankGenerators.forEach(location -> PlayerStorage.removePlayerGenerator(plr, location));
                    }

                    // Unboxes the stored count, so a player with no entry in the max-gens map
                    // throws here.
                    if (onJoin.getMaxgens().get(plr.getUniqueId()) < 0) { // failsafe against a negative generator count
                        onJoin.getMaxgens().put(plr.getUniqueId(), 0);
                    }

                }
                long end = System.currentTimeMillis();
                timing = end - start;
            }
        }.runTaskTimer(GenCorePlus.getPlugin(), counter, counter);
    }

}
