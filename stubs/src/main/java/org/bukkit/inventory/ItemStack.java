// Stand-in for the Bukkit server API: a stack of one material with its name and lore; two stacks are
// equal when type, amount, name and lore are.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        amount = 1;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    /**
     * Always reports success here, where Bukkit returns false when the meta does not suit the
     * material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack i && type == i.type && amount == i.amount && meta.equals(i.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    /**
     * Bukkit prints ItemStack{type x amount, meta}; this stub prints type, amount, stripped name
     * and lore.
     */
    @Override
    public String toString() {
        String name = meta.getDisplayName() == null ? "" : " '" + ChatColor.stripColor(meta.getDisplayName()) + "'";
        String lore = meta.getLore() == null ? "" : " " + ChatColor.stripColor(String.join(" | ", meta.getLore()));
        return type + " x" + amount + name + lore;
    }
}
