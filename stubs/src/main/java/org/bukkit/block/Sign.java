// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(String[] lines) {
        this.lines = lines.clone();
    }

    public String getLine(int index) { return lines[index]; }
    public String[] getLines() { return lines.clone(); }
}
