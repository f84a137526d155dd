/*
 * Lets an owner pick a placed generator back up by sneaking and left-clicking it in the generator
 * world. Ownership means the clicked location is in the player's set from PlayerStorage. A
 * non-owner is refused and the click is cancelled. A player who isn't sneaking only gets a prompt,
 * and their event is left alone.
 */
package me.sollevex.gencoreplus.Listeners;

import java.util.Set;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Other;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class onLeftClick implements Listener {

    @EventHandler
    public void onClick(PlayerInteractEvent e){
        Block block = e.getClickedBlock();

        if(block != null && GenLoad.getAllgens().contains(block.getType())){
            // The world test uses the player's world, not the clicked block's.
            World world = e.getPlayer().getWorld();
            if(world.equals(Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld")))){
                // Right-clicks on generators go to onRightClick instead.
                if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
                    if(e.getPlayer().isSneaking()){
                        Set<Location> locations = PlayerStorage.getMap().get(e.getPlayer().getUniqueId());
                        if(locations.contains(block.getLocation())){
                            // Ownership is removed before the item is given and the block cleared,
                            // so the same location cannot be picked up twice. What a full inventory
                            // can't hold is dropped at the player's feet.
                            PlayerStorage.removePlayerGenerator(e.getPlayer(), block.getLocation());
                            Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "pickedupgenerator");
                            // The item is looked up by the block's current type, so an upgraded
                            // generator gives back the item of its present tier.
                            ItemStack itemStack = GenLoad.getGenitem().get(block.getType());
                            e.getPlayer().getInventory().addItem(itemStack).values().forEach(item -> world.dropItem(e.getPlayer().getLocation(), item));
                            block.setType(Material.AIR);
                            Other.playYAMLSound(e.getPlayer(), "genbreak");
                        }else {
                            // Cancelling the event keeps a non-owner's left-click from going
                            // through on someone else's generator.
                            e.setCancelled(true);
                            Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "notyourgenerator");
                            Other.playYAMLSound(e.getPlayer(), "notyourgenerator");
                        }
                    }else {
                        // Nothing is cancelled here, so the click goes on as normal after the
                        // prompt.
                        Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "sneak");
                        Other.playYAMLSound(e.getPlayer(), "sneak");
                        return;
                    }
                }
            }
        }

    }

}
