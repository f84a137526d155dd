// Stand-in for the Bukkit server API: a chunk of a world. Its world hands it out loaded (getChunkAt
// loads a chunk, as the game does), and the stand-in never unloads one.
package org.bukkit;

public class Chunk {

    public boolean isLoaded() {
        return true;
    }
}
