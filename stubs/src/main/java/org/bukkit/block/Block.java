// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.block;

public class Block {
    private BlockState state = new BlockState();

    public BlockState getState() { return state; }
    public void setState(BlockState state) { this.state = state; }
}
