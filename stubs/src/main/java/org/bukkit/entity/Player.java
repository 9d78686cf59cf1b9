// Stand-in for Paper's API and server: a player, with an offline-mode UUID, an inventory, experience,
// permissions and the view they have open. Messages print as "[NAME] text".
package org.bukkit.entity;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean online;
    private boolean playedBefore;
    private int totalExperience;
    private Location respawnLocation;
    private InventoryView openView;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Component displayName() {
        return Component.text(name);
    }

    public PlayerProfile getPlayerProfile() {
        return new PlayerProfile(name, uuid);
    }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print("[" + name + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public boolean hasPermission(String name) {
        // Ops get any name and others only added names, while Bukkit also applies each registered
        // permission's default, so a non-op can hold a default-true node and an op can lack a
        // default-false one.
        return op || permissions.contains(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public boolean isOnline() {
        return online;
    }

    /** Logging out makes later logins count as played before and closes the open view. */
    public void setOnline(boolean online) {
        this.online = online;
        if (!online) {
            playedBefore = true;
            openView = null;
        }
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    public Location getRespawnLocation() {
        return respawnLocation;
    }

    public void setRespawnLocation(Location location) {
        this.respawnLocation = location;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    public void openInventory(InventoryView view) {
        openView = view;
    }

    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent, or InventoryCloseEvent for the view it replaces, is fired here,
        // unlike Paper.
        InventoryView view = new InventoryView(this, inventory, inventory.getTitle());
        openInventory(view);
        return view;
    }

    public void closeInventory() {
        openView = null;
    }

    /** The stand-in checks each node's requirement whenever a line is typed, so nothing is resent. */
    public void updateCommands() {
    }
}
