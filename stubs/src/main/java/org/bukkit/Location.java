// Stand-in for Paper's API: a point in a world, saved in YAML by world name.
package org.bukkit;

import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public record Location(World world, double x, double y, double z) implements ConfigurationSerializable {
    public World getWorld() {
        return world;
    }

    @Override
    public Map<String, Object> serialize() {
        return Map.of("world", world.getName(), "x", x, "y", y, "z", z);
    }

    public static Location deserialize(Map<String, Object> map) {
        // An unknown world name yields a null world here, while Bukkit's Location throws
        // IllegalArgumentException instead.
        return new Location(Bukkit.getWorld((String) map.get("world")), ((Number) map.get("x")).doubleValue(),
                ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
