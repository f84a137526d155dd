/*
 * When a player quits, PlayerStorage saves their data.
 */
package me.sollevex.gencoreplus.Listeners;

import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onQuit implements Listener {

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e){
        PlayerStorage.savePlayerData(e.getPlayer());
    }

}
