/*
 * Supplies tab completions for the gencore command. The first argument gets the fixed sub-command
 * names, with debug offered only while the config's debug flag is true. The second argument of
 * givegen, register or unregister gets generator names taken from GenLoad.
 */
package me.sollevex.gencoreplus.Command;

import de.leonhard.storage.Yaml;

import java.util.ArrayList;
import java.util.List;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GenCoreCompletor implements TabCompleter {

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {

        List<String> suggestions = new ArrayList<>();
        Yaml yaml = GenCorePlus.getYaml();

        // givegen suggests every registered name, register suggests only unregistered generators
        // and unregister only registered ones; any other sub-command falls through the switch.
        if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "givegen":
                    suggestions.addAll(GenLoad.getGenlistnames());
                    return suggestions;
                case "register":
                    suggestions.addAll(GenLoad.getUnregisteredGenerators());
                    return suggestions;
                case "unregister":
                    suggestions.addAll(GenLoad.getRegisteredGenerators());
                    return suggestions;
            }
        } else {

            if (args.length == 1) {
                suggestions.add("givegen");
                suggestions.add("register");
                suggestions.add("unregister");
                suggestions.add("info");
                suggestions.add("reload");
                suggestions.add("list");
                suggestions.add("reregister");
                if (yaml.getBoolean("debug")) {
                    suggestions.add("debug");
                }
                return suggestions;
            }
        }

        // Returning null rather than an empty list lets Bukkit fall back to its default completion
        // of online player names, which covers the third argument of givegen.
        return null;
    }
}
