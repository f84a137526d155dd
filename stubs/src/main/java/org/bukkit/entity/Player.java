// Stand-in for the Bukkit server API: an online player; the same name always gives the same UUID. It
// keeps and prints the sounds played to it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class Player extends HumanEntity implements OfflinePlayer {

    /** Stand-in only: every sound played to this player. */
    public final List<String> sounds = Collections.synchronizedList(new ArrayList<>());
    private final UUID uuid;
    private boolean sneaking;

    public Player(String name, Location location) {
        super(name, location);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[" + getName() + "] sound " + sound + " volume " + volume + " pitch " + pitch);
    }
}
