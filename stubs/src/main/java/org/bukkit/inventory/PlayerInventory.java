// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's storage slots, the first of them the main hand, plus a helmet. */
public class PlayerInventory extends Inventory {
    private ItemStack helmet;

    public PlayerInventory(String title) {
        super(title, 36);
    }

    /** The held stack itself, or an AIR stack when the hand is empty; never null. */
    public ItemStack getItemInMainHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack getHelmet() { return helmet; }

    public void setHelmet(ItemStack item) {
        helmet = item == null || item.getType() == Material.AIR ? null : item;
    }
}
