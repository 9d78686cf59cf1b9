// Stand-in for Paper's API and server: a world with its difficulty, game rules and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Skeleton;

public class World {
    private final String name;
    private Difficulty difficulty;
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Difficulty difficulty, boolean keepInventory) {
        this.name = name;
        this.difficulty = difficulty;
        gameRules.put(GameRule.KEEP_INVENTORY, keepInventory);
    }

    public String getName() {
        return name;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) gameRules.get(rule);
    }

    public <T> boolean setGameRule(GameRule<T> rule, T value) {
        gameRules.put(rule, value);
        return true;
    }

    /** Builds the entity at the location; it is in the world only once spawned. */
    public <T extends Entity> T createEntity(Location location, Class<T> type) {
        if (type != Skeleton.class) {
            throw new IllegalArgumentException("The stand-in cannot create " + type.getSimpleName());
        }
        return type.cast(new Skeleton(location));
    }

    /** The spawned entities other than players. */
    public List<Entity> getEntities() {
        return entities;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }
}
