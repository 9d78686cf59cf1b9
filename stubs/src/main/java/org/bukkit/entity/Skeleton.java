// Stand-in for Paper's API and server: a skeleton. The stand-in runs no AI, physics, sunlight, despawning
// or damage, so the flags for those change nothing; dying fires EntityDeathEvent and prints the drops.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.util.TriState;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class Skeleton extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private Entity target;

    public Skeleton(Location location) {
        super(location);
    }

    public void spawnAt(Location location) {
        teleport(location);
        getWorld().getEntities().add(this);
    }

    /** At 0 a spawned skeleton dies: EntityDeathEvent, then it leaves the world. */
    public void setHealth(double health) {
        if (health <= 0 && getWorld().getEntities().remove(this)) {
            List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.BONE)));
            EntityDeathEvent event = Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this, drops, 5));
            Bukkit.getServer().print(getName() + " #" + getEntityId() + " died, dropping " + event.getDrops() + " and " + event.getDroppedExp() + " XP");
        }
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setTarget(Entity target) {
        this.target = target;
    }

    public Entity getTarget() {
        return target;
    }

    public void setAI(boolean ai) {
    }

    public void setCanPickupItems(boolean pickup) {
    }

    public void setPersistent(boolean persistent) {
    }

    public void setCollidable(boolean collidable) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setShouldBurnInDay(boolean burn) {
    }

    public void setAggressive(boolean aggressive) {
    }

    public void setDespawnInPeacefulOverride(TriState state) {
    }
}
