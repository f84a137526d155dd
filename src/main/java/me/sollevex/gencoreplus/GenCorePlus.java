/*
 * Enables the plug-in. Each storage file, the version, the economy and the start time go into
 * static fields that the rest of the code reads through the static getters, so these fields are
 * null until onEnable runs. The steps run in a fixed order. First come the storage files and the
 * version. Next come generator loading and the GenDrop and PlayerStorage objects. Then commands,
 * listeners, the Vault economy lookup and the PlaceholderAPI expansion are set up, and the elapsed
 * time is recorded last.
 */
package me.sollevex.gencoreplus;

import de.leonhard.storage.Json;
import de.leonhard.storage.Yaml;

import me.sollevex.gencoreplus.Command.ClearGensCMD;
import me.sollevex.gencoreplus.Command.GenCoreCMD;
import me.sollevex.gencoreplus.Command.GenCoreCompletor;
import me.sollevex.gencoreplus.Command.SetMaxGensCMD;
import me.sollevex.gencoreplus.Dropping.GenDrop;
import me.sollevex.gencoreplus.GUI.GenListGUI;
import me.sollevex.gencoreplus.GenLoading.GenLoad;
import me.sollevex.gencoreplus.Listeners.onBreak;
import me.sollevex.gencoreplus.Listeners.onJoin;
import me.sollevex.gencoreplus.Listeners.onLeftClick;
import me.sollevex.gencoreplus.Listeners.onPlace;
import me.sollevex.gencoreplus.Listeners.onQuit;
import me.sollevex.gencoreplus.Listeners.onRightClick;
import me.sollevex.gencoreplus.Placeholders.Placeholders;
import me.sollevex.gencoreplus.Storage.PlayerStorage;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: opens config.yml, generators.yml and the player data file, loads the
 * generators, starts the drop and autosave timers and registers commands, listeners and placeholders.
 */
public final class GenCorePlus extends JavaPlugin {

    private static GenCorePlus plugin;
    private static Yaml yaml;
    private static Yaml genyaml;
    private static Json json;
    /**
     * Stays null when no Economy provider is registered with the services manager at enable time,
     * so callers of getEcon have to allow for null.
     */
    private static Economy econ;

    public static String version;
    // Milliseconds that onEnable took
    public static long starttime;

    @Override
    public void onEnable() {
        long start = System.currentTimeMillis();
        // Assigned before any other step, so code run by the later calls can already reach the
        // instance through getPlugin.
        plugin = this;

        // config.yml and generators.yml are copied from the jar when they are not there yet
        yaml = new Yaml("config", getDataFolder().toString(), getResource("config.yml"));
        genyaml = new Yaml("generators", getDataFolder().toString(), getResource("generators.yml"));
        // Player data has no bundled defaults, unlike the two YAML files above.
        json = new Json("playerdata", getDataFolder().toString());
        version = getDescription().getVersion();

        // Runs only after the three storage fields and version are assigned, so anything it reads
        // through the getters is already set.
        GenLoad.loadGens();
        new GenDrop();
        new PlayerStorage();

        // getCommand gives null for a name not declared in plugin.yml, so each of these three
        // names must be declared there or enabling fails on these lines.
        getCommand("gencore").setExecutor(new GenCoreCMD());
        getCommand("gencore").setTabCompleter(new GenCoreCompletor());
        getCommand("cleargens").setExecutor(new ClearGensCMD());
        getCommand("setmaxgens").setExecutor(new SetMaxGensCMD());

        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new onBreak(), this);
        pluginManager.registerEvents(new onJoin(), this);
        pluginManager.registerEvents(new onLeftClick(), this);
        pluginManager.registerEvents(new onPlace(), this);
        pluginManager.registerEvents(new onQuit(), this);
        pluginManager.registerEvents(new onRightClick(), this);
        pluginManager.registerEvents(new GenListGUI(), this);

        // The provider is looked up only once, so one registered after this point is never picked
        // up.
        RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if (provider != null) {
            econ = provider.getProvider();
        }

        // The expansion is registered only if PlaceholderAPI is already enabled at this moment;
        // otherwise the %GenCore_...% placeholders are never registered.
        if (pluginManager.isPluginEnabled("PlaceholderAPI")) {
            new Placeholders().register();
        }

        // Counts every step from the first line of onEnable, including the file and generator
        // loading.
        starttime = System.currentTimeMillis() - start;
    }

    public static GenCorePlus getPlugin() {
        return plugin;
    }

    public static Yaml getYaml() {
        return yaml;
    }

    public static Yaml getGenyaml() {
        return genyaml;
    }

    public static Json getJson() {
        return json;
    }

    public static Economy getEcon() {
        return econ;
    }
}
