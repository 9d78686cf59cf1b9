/*
 * Keeps every live grave in one static map keyed by owner UUID, so a player has at most one grave
 * at a time. addGrave builds or takes a grave, destroys any earlier one for that player and, when
 * asked, writes it to the player's config; spawnGrave then puts its skeleton into the world. When
 * the owner attacks their grave skeleton, the listener opens the menu, and removeGrave drops the
 * grave from both the map and the config. destroyGrave clears only the map entry and the skeleton.
 */
package fr.briravan.chooseDeath.GraveSystem;

import fr.briravan.chooseDeath.ChooseDeath;

import io.papermc.paper.event.player.PrePlayerAttackEntityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class GraveManager implements Listener {

    /**
     * Looked up once when the class is initialised, so the plugin instance must already be set by
     * then.
     */
    private static final ChooseDeath instance = ChooseDeath.getInstance();
    private static final HashMap<UUID, Grave> GRAVES = new HashMap<>();

    /**
     * Any earlier grave of this player is destroyed first. When replace is true, the grave is also
     * written to the player's config and saved. The map is updated at once either way.
     */
    public static void addGrave(Player player, Location deathLoc, List<ItemStack> inventory, int lvl,  boolean replace) {
        if(GRAVES.containsKey(player.getUniqueId())) {
            destroyGrave(player.getUniqueId());
        }
        Grave grave = new Grave(player, deathLoc, inventory, lvl);
        FileConfiguration config = instance.getConfigManager().getPlayerConfig(player.getUniqueId());
        if(replace) {
            if (config.getSerializable("grave", Grave.class) != null) {
                config.set("grave", null);
            }
            config.set("grave", grave);
            // savePlayerConfig returns false when the save failed.
            if (!instance.getConfigManager().savePlayerConfig(player.getUniqueId())) {
                player.sendMessage(Component.text("Error while creating your grave, contact admin").color(NamedTextColor.RED));
            }
        }
        GRAVES.put(grave.getId(), grave);
    }

    /**
     * Same flow as the Player overload, for a grave built elsewhere, such as one rebuilt by
     * Grave.deserialize; the owner comes from the grave itself.
     */
    public static void addGrave(Grave grave,  boolean replace) {
        if(GRAVES.containsKey(grave.getId())) {
            destroyGrave(grave.getId());
        }
        FileConfiguration config = instance.getConfigManager().getPlayerConfig(grave.getId());
        if(replace) {
            if (config.getSerializable("grave", Grave.class) != null) {
                config.set("grave", null);
            }
            config.set("grave", grave);
            if (!instance.getConfigManager().savePlayerConfig(grave.getId())) {
                grave.getPlayer().sendMessage(Component.text("Error while creating your grave, contact admin").color(NamedTextColor.RED));
            }
        }

        GRAVES.put(grave.getId(), grave);
    }


    /**
     * Scans the whole map; with UUID keys at most one grave matches, and nothing happens if the
     * player has no grave.
     */
    public static void spawnGrave(UUID pUuid) {
        GRAVES.forEach((uuid, grave) -> {
            if(uuid.equals(pUuid)){
                grave.spawn();
            }
        });
    }

    public static void spawnGrave(Player player) {
        GRAVES.forEach((uuid, grave) -> {
            if(uuid.equals(player.getUniqueId())){
                grave.spawn();
            }
        });
    }

    /**
     * Unlike destroyGrave, this also clears the "grave" entry in the player's config and saves it;
     * the error message goes to the owner, who must be online.
     */
    public static void removeGrave(UUID id) {
        if (GRAVES.get(id) != null) {
            Grave grave = GRAVES.get(id);
            grave.destroy();
            GRAVES.remove(id);
            FileConfiguration config = instance.getConfigManager().getPlayerConfig(id);
            config.set("grave", null);
            if(!instance.getConfigManager().savePlayerConfig(id)) {
                Objects.requireNonNull(Bukkit.getPlayer(id)).sendMessage(Component.text("Error while removing your grave, contact admin").color(NamedTextColor.RED));
            }

        }
    }

    /**
     * addGrave calls this before replacing a grave; the config is not touched, so with replace
     * false the old stored grave stays in the player config.
     */
    public static void destroyGrave(UUID id) {
        if (GRAVES.get(id) != null) {
            Grave grave = GRAVES.get(id);
            grave.destroy();
            GRAVES.remove(id);
        }
    }

    /**
     * Returns a new list, so callers can change it without affecting the map.
     */
    public static List<Grave> getActiveGrave() {
        List<Grave> activeGraves = new ArrayList<>();
        GRAVES.forEach((uuid, grave) -> activeGraves.add(grave));
        return activeGraves;
    }

    /**
     * Compares each grave's skeleton with the entity and has no early exit, so the cost grows with
     * the number of graves.
     */
    public static boolean isGraveEntity(Entity entity) {
        AtomicBoolean result = new AtomicBoolean(false);
        GRAVES.forEach((uuid, grave) -> {
            if(grave.getEntity().equals(entity)) {
                result.set(true);
            }
        });
        return result.get();
    }

    public static boolean hasGrave(Player player) {
        AtomicBoolean result = new AtomicBoolean(false);
        GRAVES.forEach((uuid, grave) -> {
            if(player.getUniqueId().equals(uuid)) {
                result.set(true);
            }
        });
        return result.get();
    }

    /**
     * Returns null when no grave owns the entity.
     */
    public static Grave getGraveFromEntity(Entity entity){
        Grave result = null;
        for (Grave grave : GRAVES.values()) {
            if (grave.getEntity().equals(entity)) {
                result = grave;
            }
        }
        return result;
    }

    @EventHandler
    public void onInteractGraves(PrePlayerAttackEntityEvent event) {
        Player player = event.getPlayer();
        Entity entity = event.getAttacked();
        // The Skeleton pattern gives access to getTarget, which spawn() set to the owner.
        if(isGraveEntity(entity) && entity instanceof Skeleton graveEntity) {
            // Only the grave's owner (the skeleton's target) can open it
            if(Objects.equals(graveEntity.getTarget(), player)) {
                // The attacker's UUID is the grave's key here, since only the owner passes the
                // target check.
                Grave grave = GRAVES.get(player.getUniqueId());
                grave.open();
                // Removal follows opening, killing the skeleton and clearing the config, so each
                // grave can be opened only once.
                removeGrave(player.getUniqueId());
            }
        }
    }
}
