// Stand-in for the Bukkit server API: a human with an inventory, an open inventory and a cursor; it
// keeps and prints the messages it receives. An operator has every permission.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity implements CommandSender, InventoryHolder {

    /** Stand-in only: every message received, as sent. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final ItemStack cursor = new ItemStack(Material.AIR);
    private Inventory openInventory;
    private boolean op;

    public HumanEntity(String name, Location location) {
        super(location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op here; in Bukkit, defaults and granted permissions also
        // count.
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opens " + inventory);
    }

    /** Stand-in: the open inventory itself rather than a view of it; null when none is open. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }
}
