/*
 * Clears a named online player's generators for a sender holding gencore.clear. Each stored
 * location of that player is set to air, the stored set is emptied, and PlayerStorage saves the
 * player's data. Each reply is coloured through Other.color with the configured prefix.
 */
package me.sollevex.gencoreplus.Command;

import java.util.Set;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.Other;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ClearGensCMD implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        String prefix = GenCorePlus.getYaml().getString("prefix");

        if (sender.hasPermission("gencore.clear")) {
            if (args.length > 0) {
                Player plr = Bukkit.getPlayer(args[0]);
                if (plr == null) {
                    sender.sendMessage(Other.color(prefix + " &cThat player isn't online!"));
                    return true;
                }
                sender.sendMessage(Other.color(prefix + " &aClearing &7&o" + plr.getName() + "'s &agenerators..."));
                // The set is looked up by the player's UUID and emptied in place, so the save
                // below writes the cleared state; the count is read before clearing so the final
                // message reports how many were removed.
                Set<Location> locationList = PlayerStorage.getMap().get(plr.getUniqueId());
                int amount = locationList.size();
                locationList.forEach(location -> {
                    location.getBlock().setType(Material.AIR);
                });
                locationList.clear();
                PlayerStorage.savePlayerData(plr);
                sender.sendMessage(Other.color(prefix + " &aSuccessfully cleared &7&o" + Other.formatNumber(amount) + " &aof &7&o" + plr.getName() + "'s &agenerators!"));
            } else {
                sender.sendMessage(Other.color(prefix + " &cPlease specify a player!"));
            }
        } else {
            sender.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
        }
        return true;
    }
}
