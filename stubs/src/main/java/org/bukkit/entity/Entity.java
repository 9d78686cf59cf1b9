// Stand-in for Paper's API and server: an entity with an id and a location. Only players hold permissions
// or read messages.
package org.bukkit.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private Location location;

    protected Entity(Location location) {
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.world();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public String getName() {
        // Gives the upper-case class name, such as SKELETON, while Paper gives the entity's
        // display name, such as Skeleton.
        return getClass().getSimpleName().toUpperCase();
    }

    @Override
    public void sendMessage(Component message) {
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }
}
