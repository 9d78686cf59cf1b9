// Stand-in for Paper's API: an inventory as one player sees it, with its title.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;
    private final Component title;

    public InventoryView(Player player, Inventory top, Component title) {
        this.player = player;
        this.top = top;
        this.title = title;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Component title() {
        return title;
    }

    public void setItem(int slot, ItemStack item) {
        // Always the top inventory; Paper sends raw slots past it to the bottom.
        top.setItem(slot, item);
    }

    public void open() {
        player.openInventory(this);
    }
}
