/*
 * Reads generator definitions from the generator YAML under "gens" and registers them in static
 * tables that the rest of the plugin reads through the getters. For each definition, loadGen
 * builds a named item with lore for the generator block and one for its drop. It then stores
 * these, the next-tier material and the upgrade price, keyed by the block material, and adds the
 * material to an ordered list and the name to a list of loaded names. unloadGen removes a name's
 * entries by reading its material from the YAML again. The two name queries compare the YAML's
 * keys against the loaded names.
 */
package me.sollevex.gencoreplus.GenLoading;

import de.leonhard.storage.Yaml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import me.sollevex.gencoreplus.GenCorePlus;
import me.sollevex.gencoreplus.Other;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GenLoad {

    /**
     * Each map is keyed by the generator's block material and filled in the same step of loadGen.
     */
    public static Map<Material, ItemStack> gendrops = new HashMap<>();
    public static Map<Material, ItemStack> genitem = new HashMap<>();
    /**
     * Keeps registration order; the list GUI pages through generators in this order.
     */
    public static List<Material> allgens = new ArrayList<>();
    /**
     * Used for the duplicate check in loadGen and for the registered/unregistered split.
     */
    public static List<String> genlistnames = new ArrayList<>();
    public static Map<Material, Material> gennext = new HashMap<>();
    public static Map<Material, Double> genupgradeprice = new HashMap<>();

    /**
     * Milliseconds taken by the last loadGens call.
     */
    public static long timer;

    public static void loadGens() {
        Yaml yaml = GenCorePlus.getGenyaml();
        long start = System.currentTimeMillis();
        int gens = 0;
        // Each direct child key of "gens" is a generator name; the count includes names that
        // loadGen rejects.
        for (String gen : yaml.singleLayerKeySet("gens")) {
            loadGen(gen);
            gens++;
        }
        long end = System.currentTimeMillis();
        long finish = end - start;
        timer = finish;
        Bukkit.getLogger().log(Level.FINE, "Finished loading " + gens + " generators in " + finish + "ms!");
    }

    /**
     * The material is read from the YAML as it is now, not from what was stored when the generator
     * was loaded.
     */
    public static void unloadGen(String genName) {
        Yaml yaml = GenCorePlus.getGenyaml();
        Material item = Material.matchMaterial(yaml.getString("gens." + genName + ".genitem.item"));
        if (genlistnames.contains(genName)) {
            genlistnames.remove(genName);
            gendrops.remove(item);
            genupgradeprice.remove(item);
            allgens.remove(item);
            genitem.remove(item);
            gennext.remove(item);
            genupgradeprice.remove(item);
            Bukkit.getLogger().log(Level.FINE, "Successfully unregistered the generator called `" + genName + "`");
        } else {
            Bukkit.getLogger().log(Level.SEVERE, "There is no such generator called `" + genName + "`");
        }
    }

    /**
     * Names in the config that are not loaded, such as ones that failed to load or were unloaded.
     */
    public static List<String> getUnregisteredGenerators() {
        Yaml yaml = GenCorePlus.getGenyaml();
        List<String> names = new ArrayList<>();

        Set<String> list = yaml.singleLayerKeySet("gens");

        for (String genName : list) {
            if (!genlistnames.contains(genName)) {
                names.add(genName);
            }
        }

        return names;
    }

    /**
     * Only names still in the YAML are returned, even if more names are loaded.
     */
    public static List<String> getRegisteredGenerators() {
        Yaml yaml = GenCorePlus.getGenyaml();
        List<String> names = new ArrayList<>();

        Set<String> list = yaml.singleLayerKeySet("gens");

        for (String genName : list) {
            if (genlistnames.contains(genName)) {
                names.add(genName);
            }
        }

        return names;
    }

    public static void loadGen(String genName) {
        Yaml yaml = GenCorePlus.getGenyaml();
        String path = "gens." + genName;

        Material mat = Material.matchMaterial(yaml.getString(path + ".genitem.item"));
        Material dropmat = Material.matchMaterial(yaml.getString(path + ".drop.item"));

        // An unknown block or drop material is logged and skipped before any item is built.
        if (mat == null || dropmat == null) {
            Bukkit.getLogger().log(Level.SEVERE, "There was an error while trying to register the generator `" + genName + "` !");
            return;
        }

        ItemStack drop = new ItemStack(dropmat);
        ItemMeta dropmeta = drop.getItemMeta();
        dropmeta.setDisplayName(Other.color(yaml.getString(path + ".drop.name")));
        // Lore lines may be separated by "||" or "@@": "a||b@@c" becomes "a", "b" and "c";
        // String.split drops trailing empty lines.
        String[] droplist = yaml.getString(path + ".drop.lore").replace("||", "@@").split("@@");
        List<String> stringList = new ArrayList<>();
        for (String line : droplist) {
            stringList.add(Other.color(line));
        }
        dropmeta.setLore(stringList);
        drop.setItemMeta(dropmeta);

        ItemStack itemStack = new ItemStack(mat);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Other.color(yaml.getString(path + ".genitem.name")));
        String[] list = yaml.getString(path + ".genitem.lore").replace("||", "@@").split("@@");
        List<String> lore = new ArrayList<>();
        for (String line : list) {
            lore.add(Other.color(line));
        }
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        Material next = null;
        // "max", in any case, means no next tier and stores null; any other value goes through
        // matchMaterial, which gives null for an unknown name.
        if (!yaml.getString(path + ".next").equalsIgnoreCase("max")) {
            next = Material.matchMaterial(yaml.getString(path + ".next"));
        }
        Double price = yaml.getDouble(path + ".upgradeprice");

        // The duplicate check comes after the items are built, so a duplicate name only logs and
        // leaves every table unchanged.
        if (genlistnames.contains(genName)) {
            Bukkit.getLogger().log(Level.SEVERE, "Couldn't register the generator `" + genName + "` because there was already a generator with that name!");
        } else {
            genlistnames.add(genName);
            allgens.add(mat);
            gendrops.put(mat, drop);
            genitem.put(mat, itemStack);
            gennext.put(mat, next);
            genupgradeprice.put(mat, price);
            // The debug flag is read from the main config, not the generator YAML.
            if (GenCorePlus.getYaml().getBoolean("debug")) {
                Bukkit.getLogger().log(Level.INFO, "");
                Bukkit.getLogger().log(Level.INFO, "Successfully registered the generator called " + genName);
                Bukkit.getLogger().log(Level.INFO, "");
                Bukkit.getLogger().log(Level.INFO, "Next (Material): " + next);
                Bukkit.getLogger().log(Level.INFO, "Upgrade Price (Double): " + yaml.getDouble(path + ".upgradeprice"));
                Bukkit.getLogger().log(Level.INFO, "Type (Material): " + mat);
                Bukkit.getLogger().log(Level.INFO, "Item (ItemStack): " + itemStack);
                Bukkit.getLogger().log(Level.INFO, "Drop (ItemStack): " + drop);
                Bukkit.getLogger().log(Level.INFO, "");
            }
        }

    }

    /**
     * The getters return the live collections, so a caller's changes alter the registry itself.
     */
    public static Map<Material, ItemStack> getGendrops() {
        return gendrops;
    }

    public static Map<Material, ItemStack> getGenitem() {
        return genitem;
    }

    public static List<String> getGenlistnames() {
        return genlistnames;
    }

    public static Map<Material, Material> getGennext() {
        return gennext;
    }

    public static Map<Material, Double> getGenupgradeprice() {
        return genupgradeprice;
    }

    public static List<Material> getAllgens() {
        return allgens;
    }
}
