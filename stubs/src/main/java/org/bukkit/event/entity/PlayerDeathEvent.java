// Stand-in for Paper's API: a player died; handlers may also keep the inventory or level and change the
// death message.
package org.bukkit.event.entity;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, it offers no setNewExp, setNewLevel or setNewTotalExp for the values
 * after respawn.
 */
public class PlayerDeathEvent extends EntityDeathEvent {
    private final DamageSource damageSource;
    private Component deathMessage;
    private boolean keepInventory;
    private boolean keepLevel;

    public PlayerDeathEvent(Player player, DamageSource damageSource, List<ItemStack> drops, int droppedExp, Component deathMessage, boolean keep) {
        super(player, drops, droppedExp);
        this.damageSource = damageSource;
        this.deathMessage = deathMessage;
        this.keepInventory = keep;
        this.keepLevel = keep;
    }

    public Player getPlayer() {
        return (Player) getEntity();
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public Component deathMessage() {
        return deathMessage;
    }

    public void deathMessage(Component deathMessage) {
        this.deathMessage = deathMessage;
    }

    public boolean getKeepInventory() {
        return keepInventory;
    }

    public void setKeepInventory(boolean keepInventory) {
        this.keepInventory = keepInventory;
    }

    public boolean getKeepLevel() {
        return keepLevel;
    }

    public void setKeepLevel(boolean keepLevel) {
        this.keepLevel = keepLevel;
    }
}
