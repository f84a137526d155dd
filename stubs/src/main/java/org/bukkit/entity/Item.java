// Stand-in for the Bukkit server API: a dropped item; like the game's, it spawns with a small upward push.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {

    private final ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(location);
        this.itemStack = itemStack;
        setVelocity(new Vector(0, 0.2, 0));
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
