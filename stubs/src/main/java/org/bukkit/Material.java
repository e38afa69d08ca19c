// Stand-in of the game server's API (not the real server): a short list of item names.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, OAK_LOG, OAK_SIGN, DIAMOND, IRON_INGOT, GOLD_INGOT, BREAD, APPLE,
    DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_HELMET, IRON_HELMET, PLAYER_HEAD;

    /** The material with that name, ignoring case, else null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
