// Stand-in for the Bukkit server API: the stand-in world has no chunk loading, every chunk is loaded.
package org.bukkit;

public class Chunk {

    public boolean isLoaded() {
        return true;
    }
}
