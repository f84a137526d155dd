package me.sollevex.gencoreplus.Listeners;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class onBreak implements Listener {

    @EventHandler
    public void onBreak(BlockBreakEvent e){
        // Only blocks whose type is a registered generator material are guarded, and only in the
        // world named by the "generatorworld" config key; breaks elsewhere are untouched.
        if(GenLoad.getAllgens().contains(e.getBlock().getType())){
            World world = e.getBlock().getLocation().getWorld();
            if(world.equals(Bukkit.getWorld(GenCorePlus.getYaml().getString("generatorworld")))){
               // A player needs either the gencore.break permission or operator status to break a
               // generator block.
               if(!e.getPlayer().hasPermission("gencore.break") && !e.getPlayer().isOp()){
                   e.setCancelled(true);
               }else {
                   // A broken generator leaves its owner's list.
                   PlayerStorage.getMap().values().forEach(locations -> locations.remove(e.getBlock().getLocation()));
               }
            }
        }
    }

}
