// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Storage slots; an empty slot is null. */
public class Inventory {
    private final String title;
    protected final ItemStack[] slots;

    public Inventory(String title, int size) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Each item joins a stack of its type, else takes the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack same = Arrays.stream(slots).filter(slot -> slot != null && slot.getType() == item.getType()).findFirst().orElse(null);
            int free = Arrays.asList(slots).indexOf(null);
            if (same != null) {
                same.setAmount(same.getAmount() + item.getAmount());
            } else if (free >= 0) {
                slots[free] = item.clone();
            }
        }
    }

    /** Takes away as many of each item's type as its amount, from the first slots on. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] != null && slots[i].getType() == item.getType()) {
                    int taken = Math.min(left, slots[i].getAmount());
                    left -= taken;
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }

    public boolean contains(Material material) {
        return Arrays.stream(slots).anyMatch(item -> item != null && item.getType() == material);
    }

    @Override
    public String toString() {
        return title + " " + Arrays.stream(slots).filter(item -> item != null).toList();
    }
}
