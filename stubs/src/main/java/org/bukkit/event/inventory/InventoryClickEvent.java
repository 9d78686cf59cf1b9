// Stand-in for Paper's API: a player clicked a slot of their open view.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, ItemStack currentItem) {
        this.view = view;
        this.currentItem = currentItem;
    }

    public InventoryView getView() {
        return view;
    }

    /**
     * Fixed at construction; Paper reads the clicked slot at each call instead.
     */
    public ItemStack getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
