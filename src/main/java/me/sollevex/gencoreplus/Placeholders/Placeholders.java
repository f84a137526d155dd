/*
 * A PlaceholderAPI expansion under the identifier "GenCore". It resolves five params, matched
 * without regard to case. Each one answers only when its "placeholders.gencore_<name>.toggled"
 * flag in the main config is true. Per-player values come from onJoin and PlayerStorage, and the
 * global counts come from GenLoad and the generator config.
 */
package me.sollevex.gencoreplus.Placeholders;

import de.leonhard.storage.Yaml;

import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Listeners.onJoin;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class Placeholders extends PlaceholderExpansion {

    /**
     * Both config handles are fetched once, when the expansion is built, and are reused for every
     * request.
     */
    private Yaml yaml = GenCorePlus.getYaml();
    private Yaml genyaml = GenCorePlus.getGenyaml();

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "GenCore";
    }

    @Override
    public String getVersion() {
        return GenCorePlus.getPlugin().getDescription().getVersion();
    }

    @Override
    public String onRequest(OfflinePlayer player, String params){
        if(params.equalsIgnoreCase("maxgens")){
            if(yaml.getBoolean("placeholders.gencore_maxgens.toggled")){
                // String.valueOf on a missing map entry gives the text "null", for example for a
                // player who hasn't joined since startup.
                return String.valueOf(onJoin.getMaxgens().get(player.getUniqueId()));
            }
        }else if(params.equalsIgnoreCase("playergens")){
            if(yaml.getBoolean("placeholders.gencore_playergens.toggled")){
                // No value while no location set is loaded for the player, for example when they
                // are offline.
                Set<Location> locations = PlayerStorage.getMap().get(player.getUniqueId());
                if(locations != null){
                    return String.valueOf(locations.size());
                }
            }
        }else if(params.equalsIgnoreCase("unregisteredgens")){
            if(yaml.getBoolean("placeholders.gencore_unregisteredgens.toggled")){
                // Both counts come from GenLoad lists, so they are server-wide and don't depend on
                // the player.
                return String.valueOf(GenLoad.getUnregisteredGenerators().size());
            }
        }else if(params.equalsIgnoreCase("registeredgens")){
            if(yaml.getBoolean("placeholders.gencore_registeredgens.toggled")){
                return String.valueOf(GenLoad.getRegisteredGenerators().size());
            }
        }else if(params.equalsIgnoreCase("allgens")){
            if(yaml.getBoolean("placeholders.gencore_allgens.toggled")){
                // This counts the keys directly under "gens" in the generator config, one for each
                // configured generator.
                return String.valueOf(genyaml.singleLayerKeySet("gens").size());
            }
        }
        // Unknown params and disabled toggles end here with null, which PlaceholderAPI treats as
        // no value.
        return null;
    }

}
