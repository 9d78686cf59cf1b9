/*
 * A player's death grave: a skeleton wearing the owner's head at the death location, plus a 9x5
 * menu holding the given items. The constructor only creates the skeleton and fills the menu.
 * spawn() puts the skeleton into the world and destroy() kills it. The id is the owner's UUID,
 * which GraveManager uses as its key, and serialize()/deserialize() let the grave be stored in and
 * rebuilt from a player config.
 */
package fr.briravan.chooseDeath.GraveSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.util.TriState;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MenuType;
import org.bukkit.inventory.meta.SkullMeta;
import org.jetbrains.annotations.NotNull;

public class Grave implements ConfigurationSerializable {
    private final UUID id;
    private final Player player;
    private final InventoryView graveMenu;
    private final int lvl;
    private final Location graveLoc;
    private final Skeleton entity;

    public Grave(@NotNull Player player, @NotNull Location deathLoc, List<ItemStack> inventory, int lvl) {
        this.player = player;
        this.graveLoc = deathLoc;
        this.lvl = lvl;
        // createEntity builds the skeleton without adding it to the world; spawnAt in spawn() does
        // that.
        entity = player.getWorld().createEntity(deathLoc, Skeleton.class);
        id = player.getUniqueId();
        graveMenu = MenuType.GENERIC_9X5.builder().title(player.displayName().append(Component.text("'s grave"))).build(player);
        // Items fill consecutive slots from 0 in list order, e.g. [sword, apple] lands in slots 0
        // and 1; the counter is an AtomicInteger because a lambda cannot change a local int.
        AtomicInteger slot = new AtomicInteger();
        inventory.forEach((itemStack -> {
            graveMenu.setItem(slot.get(), itemStack);
            slot.getAndIncrement();
        }));
    }

    public void open() {
        graveMenu.open();
    }

    public void destroy() {
        entity.setInvulnerable(false);
        entity.setHealth(0);
    }

    public void spawn() {
        // On Peaceful difficulty nothing is spawned, so the skeleton never enters the world and
        // cannot be attacked to open the grave.
        if(!player.getWorld().getDifficulty().equals(Difficulty.PEACEFUL) ) {
            entity.setAI(false);
            // The target records the owner; GraveManager.onInteractGraves compares it with the
            // attacker to decide who may open the grave.
            entity.setTarget(player);
            entity.setCanPickupItems(false);
            entity.setPersistent(true);
            entity.setCollidable(false);
            entity.setInvulnerable(true);
            entity.setCanPickupItems(false);
            entity.setShouldBurnInDay(false);
            entity.setAggressive(false);
            entity.setDespawnInPeacefulOverride(TriState.FALSE);
            ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) playerHead.getItemMeta();
            meta.setPlayerProfile(player.getPlayerProfile());
            playerHead.setItemMeta(meta);
            entity.getEquipment().setItem(EquipmentSlot.HEAD, playerHead);
            entity.spawnAt(getLocation());
        }
    }

    public UUID getId() {
        return id;
    }

    public Player getPlayer(){
        return player;
    }

    public Location getLocation() {
        return graveLoc;
    }

    public Integer getLvl() {
        return lvl;
    }
    public Skeleton getEntity() {
        return entity;
    }

    @NotNull
    @Override
    public Map<String, Object> serialize(){
        Map<String, Object> data = new HashMap<>();
        data.put("uuid", id.toString());
        data.put("location", graveLoc);
        // Stores every slot of the menu's top inventory, empty ones included, not just the items
        // originally passed in.
        data.put("inventory", graveMenu.getTopInventory().getContents());
        data.put("lvl", lvl);
        return data;
    }

    /**
     * In the list case anything that isn't an ItemStack, such as an empty slot, is dropped, so
     * [sword, null, apple] reloads with sword and apple in slots 0 and 1. Any other value gives an
     * empty grave.
     */
    public static Grave deserialize(Map<String, Object> args) {
        Location location = (Location) args.get("location");
        Object invObj = args.get("inventory");
        List<ItemStack> contents = new ArrayList<>();
        if(invObj instanceof ItemStack[]){
            contents = List.of((ItemStack[]) invObj);
        } else if (invObj instanceof List<?> list) {
            for(Object o : list){
                if (o instanceof ItemStack item){
                    contents.add(item);
                }
            }
        }else {
            contents = List.of();
        }
        int lvl = (int) args.get("lvl");
        // Bukkit.getPlayer finds only online players, so the owner must be online when the grave
        // is loaded, or requireNonNull throws.
        return new Grave(Objects.requireNonNull(Bukkit.getPlayer(UUID.fromString((String) args.get("uuid")))), location, contents, lvl);
    }


}
