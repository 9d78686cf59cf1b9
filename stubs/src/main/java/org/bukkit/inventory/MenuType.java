// Stand-in for Paper's API: chest menus of one or five rows, built as a view for one player.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public final class MenuType {
    public static final MenuType GENERIC_9X1 = new MenuType(1);
    public static final MenuType GENERIC_9X5 = new MenuType(5);
    private final int rows;

    private MenuType(int rows) {
        this.rows = rows;
    }

    public Builder builder() {
        return new Builder();
    }

    public final class Builder {
        private Component title = Component.empty();

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public InventoryView build(Player player) {
            return new InventoryView(player, new Inventory(rows * 9, title), title);
        }
    }
}
