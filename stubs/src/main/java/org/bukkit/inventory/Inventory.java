// Stand-in for Paper's API: slots of item stacks. The stacks are stored and handed out themselves, so
// editing one shows in the inventory.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final ItemStack[] items;
    private final Component title;

    public Inventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The stored stacks themselves, null for empty slots. */
    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Puts the stack in the first empty slot; false when the inventory is full. */
    public boolean addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                items[slot] = item;
                return true;
            }
        }
        return false;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    public Component getTitle() {
        return title;
    }
}
