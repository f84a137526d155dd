/*
 * Decides whether a placed block counts as a generator and records it under the placer. This
 * happens only in the generator world and only when the held item matches the registered item for
 * that material. If the player is already at their cap from onJoin, the placement is cancelled. A
 * placement that fails the item check returns early and stays an ordinary untracked block.
 */
package me.sollevex.gencoreplus.Listeners;

import de.leonhard.storage.Yaml;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Other;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class onPlace implements Listener {

    @EventHandler
    public void onPlace(BlockPlaceEvent e){
        Material mat = e.getBlockPlaced().getType();
        if(GenLoad.getAllgens().contains(mat)){
            World world = e.getPlayer().getWorld();
            if(world.equals(Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld")))){
                ItemStack item = GenLoad.getGenitem().get(mat);
                // The hand item is cloned and set to one so that stack size doesn't affect the
                // comparison and the player's real stack is left unchanged.
                ItemStack hand = e.getItemInHand().clone();

                Yaml yaml = GenCorePlus.getYaml();

                hand.setAmount(1);

                // A generator material with no registered item is never tracked.
                if(item != null){
                    // When "exactblock" is true, the whole ItemStack must be equal, meta included.
                    // Otherwise only the material has to match, so a plain block of that material
                    // also counts.
                    if(yaml.getBoolean("exactblock")){
                        if(!hand.equals(item)){
                            return;
                        }
                    }else {
                        if(!hand.getType().equals(item.getType())){
                            return;
                        }
                    }
                    // The check is strictly less than. With a cap of 5, a player holding 4
                    // locations places their fifth, and a player holding 5 is cancelled.
                    if(PlayerStorage.getMap().get(e.getPlayer().getUniqueId()).size() < onJoin.getMaxgens().get(e.getPlayer().getUniqueId())){
                        PlayerStorage.addGenerator(e.getPlayer(), e.getBlock().getLocation());
                        Other.getMessage(e.getPlayer(), e.getBlock().getType(), "placedgenerator");
                        Other.playYAMLSound(e.getPlayer(), "genplace");
                    }else {
                        Other.getMessage(e.getPlayer(), e.getBlock().getType(), "maxgens");
                        Other.playYAMLSound(e.getPlayer(), "maxgens");
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

}
