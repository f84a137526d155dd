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

        List<String> ew = new ArrayList<>();
        Yaml yaml = GenCorePlus.getYaml();

        // At the second argument, the suggestions depend on the sub-command: all loaded names for
        // givegen, only unloaded ones for register, only loaded ones for unregister.
        if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "givegen":
                    ew.addAll(GenLoad.getGenlistnames());
                    return ew;
                case "register":
                    ew.addAll(GenLoad.getUnregisteredGenerators());
                    return ew;
                case "unregister":
                    ew.addAll(GenLoad.getRegisteredGenerators());
                    return ew;
            }
        } else {

            if (args.length == 1) {
                ew.add("givegen");
                ew.add("register");
                ew.add("unregister");
                ew.add("info");
                ew.add("reload");
                ew.add("list");
                ew.add("reregister");
                // Debug is offered only while enabled in the config, matching the command, which
                // stays silent otherwise.
                if (yaml.getBoolean("debug")) {
                    ew.add("debug");
                }
                return ew;
            }
        }

        // Returning null leaves the choice of suggestions to the server, such as online player
        // names for the third givegen argument.
        return null;
    }
}
