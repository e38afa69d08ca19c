// Stand-in of the game server's API (not the real server): a name, a time and a spawn.
package org.bukkit;

public class World {
    private final String name;
    private long time;
    private Location spawn;

    public World(String name, int spawnX, int spawnY, int spawnZ) {
        this.name = name;
        setSpawnLocation(spawnX, spawnY, spawnZ);
    }

    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public Location getSpawnLocation() { return spawn; }

    public boolean setSpawnLocation(int x, int y, int z) {
        spawn = new Location(this, x, y, z);
        return true;
    }
}
