/*
 * Sets a named online player's generator limit for a sender holding gencore.setmaxgens. The player
 * name and then the amount are checked in turn, and each failure ends with its own message. The
 * amount is written into the map returned by onJoin.getMaxgens, keyed by the player's UUID.
 */
package me.sollevex.gencoreplus.Command;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.Listeners.onJoin;
import me.sollevex.gencoreplus.Other;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SetMaxGensCMD implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        String prefix = GenCorePlus.getYaml().getString("prefix");

        if (sender.hasPermission("gencore.setmaxgens")) {

            if (args.length > 0) {
                // The player is resolved by name among those online.
                Player plr = Bukkit.getPlayer(args[0]);
                if (plr == null) {
                    sender.sendMessage(Other.color(prefix + " &cThat player isn't online!"));
                    return true;
                }

                if (args.length > 1) {
                    // The amount is parsed as a whole number; other text gets a message.
                    int amount;
                    try {
                        // Integer.parseInt also rejects text beyond the int range, e.g.
                        // 3000000000, through the same whole-number message.
                        amount = Integer.parseInt(args[1]);
                    } catch (NumberFormatException ex) {
                        sender.sendMessage(Other.color(prefix + " &cThe amount must be a whole number!"));
                        return true;
                    }
                    // Any earlier entry for this UUID is replaced; no range check is made, so zero
                    // or negative amounts are stored as given, and this command itself does not
                    // save the map.
                    onJoin.getMaxgens().put(plr.getUniqueId(), amount);
                    sender.sendMessage(Other.color(prefix + " &aSuccessfully set &7&o" + plr.getName() + "'s &amax generators to &7&o" + amount));
                } else {
                    sender.sendMessage(Other.color(prefix + " &cPlease specify the amount!"));
                }
            } else {
                sender.sendMessage(Other.color(prefix + " &cPlease specify a player!"));
            }
        } else {
            sender.sendMessage(Other.color(prefix + " &cYou are lacking the permissions to do that command!"));
        }

        // Always returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
