// Stand-in for Paper's API: a player is about to attack an entity.
package io.papermc.paper.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PrePlayerAttackEntityEvent extends Event {
    private final Player player;
    private final Entity attacked;

    public PrePlayerAttackEntityEvent(Player player, Entity attacked) {
        this.player = player;
        this.attacked = attacked;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getAttacked() {
        return attacked;
    }
}
