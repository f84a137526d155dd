// Stand-in for the Bukkit server API: a titled row of item slots; it keeps copies of the items put in.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    /** Puts a copy of each item in the first free slot; what finds no slot is handed back by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Unlike Bukkit, this never tops up a partial stack of the same item.
            int slot = 0;
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                setItem(slot, add[i]);
            } else {
                left.put(i, add[i]);
            }
        }
        return left;
    }

    /** The title, then one line a filled slot: slot, type and amount, name, lore. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("'" + title + "'");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append("\n  ").append(i).append(": ").append(items[i]);
            }
        }
        return text.toString();
    }
}
