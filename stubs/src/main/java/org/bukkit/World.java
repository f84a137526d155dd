// Stand-in for the Bukkit server API: a world that holds blocks by position and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Chunk chunk = new Chunk();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(new Location(this, x, y, z)));
    }

    public Chunk getChunkAt(Location location) {
        // Every location shares this one Chunk, whereas Bukkit gives each 16 by 16 column its own
        // chunk.
        return chunk;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location.clone(), item.clone());
        entities.add(drop);
        return drop;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
