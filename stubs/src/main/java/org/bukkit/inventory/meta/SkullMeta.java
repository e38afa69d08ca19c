// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.inventory.meta;

/** The meta of a player head: whose head it is. */
public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() { return owner; }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " owner " + owner;
    }
}
