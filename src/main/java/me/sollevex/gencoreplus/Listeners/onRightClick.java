/*
 * Lets an owner pay to upgrade a generator by sneaking and right-clicking it in the generator
 * world. getGennext maps each generator type to the type it upgrades into, and a missing entry
 * marks the top tier. The price is looked up by the current type and withdrawn through the
 * economy. Then the block's type is changed in place, so its location stays in the owner's set.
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

public class onRightClick implements Listener {

    @EventHandler
    public void onRightClick(PlayerInteractEvent e){
        Block block = e.getClickedBlock();

        if(block != null && GenLoad.getAllgens().contains(block.getType())){
            World world = e.getPlayer().getWorld();
            if(world.equals(Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld")))){
                // Left-clicks are handled by onLeftClick.
                if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
                    if(e.getPlayer().isSneaking()){
                        Set<Location> locations = PlayerStorage.getMap().get(e.getPlayer().getUniqueId());
                        if(locations.contains(block.getLocation())){
                            // A null here means there is no next tier, so the player is told the
                            // generator is at its maximum and nothing is charged.
                            Material mat = GenLoad.getGennext().get(block.getType());
                            if(mat == null){
                                Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "maxgenerator");
                                Other.playYAMLSound(e.getPlayer(), "cantupgrade");
                                return;
                            }
                            // The price belongs to the current type, not the target. It is unboxed
                            // to a double, so every generator that has a next tier needs a price
                            // entry as well.
                            double price = GenLoad.getGenupgradeprice().get(block.getType());
                            double balance = GenCorePlus.getEcon().getBalance(e.getPlayer());
                            // A balance equal to the price is enough. With a price of 100 and a
                            // balance of 100, the upgrade goes ahead and leaves 0.
                            if(balance >= price){
                                GenCorePlus.getEcon().withdrawPlayer(e.getPlayer(), price);
                                Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "upgradedgenerator");
                                Other.playYAMLSound(e.getPlayer(), "upgradegen");
                                // The block changes only after the withdrawal. A failed balance
                                // check returns before any money moves or the block changes.
                                block.setType(mat);
                            }else {
                                Other.playYAMLSound(e.getPlayer(), "cantupgrade");
                                Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "cantupgrade");
                                return;
                            }
                        }else {
                            // A non-owner's click is cancelled, and their money is never checked.
                            e.setCancelled(true);
                            Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "notyourgenerator");
                            Other.playYAMLSound(e.getPlayer(), "notyourgenerator");
                        }
                    }else {
                        Other.getMessage(e.getPlayer(), e.getClickedBlock().getType(), "sneak");
                        Other.playYAMLSound(e.getPlayer(), "sneak");
                        return;
                    }
                }
            }
        }

    }

}
