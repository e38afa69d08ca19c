// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;
    private BlockState state = new BlockState();

    public Block(Location location) {
        this.location = location;
    }

    public Location getLocation() { return location; }
    public BlockState getState() { return state; }
    public void setState(BlockState state) { this.state = state; }
}
