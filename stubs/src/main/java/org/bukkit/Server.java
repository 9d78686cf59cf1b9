// Stand-in for Paper's server: the Server API the plugin calls, and the state of the running server.
package org.bukkit;

import com.mojang.brigadier.CommandDispatcher;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final World world;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final StringBuilder output = new StringBuilder();

    public Server(World world) {
        this.world = world;
        Bukkit.setServer(this);
        ConfigurationSerialization.registerClass(ItemStack.class);
        ConfigurationSerialization.registerClass(Location.class);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public World getWorld(String name) {
        // The name must match exactly here, while Paper's server finds worlds by name regardless
        // of case.
        return world.getName().equals(name) ? world : null;
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        // The holder is dropped and the size goes unchecked, while Paper keeps the holder and
        // rejects a size that is not a multiple of 9 between 9 and 54.
        return new Inventory(size, title);
    }

    public synchronized Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /** Online players only. */
    public Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** The player of that name, online or not; the same object for the whole run. */
    public synchronized Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, world.getSpawnLocation()));
    }

    /** Prints a console line and keeps it for {@link #takeOutput()}. */
    public void print(String line) {
        synchronized (output) {
            output.append(line).append('\n');
        }
        System.out.println(line);
    }

    public String takeOutput() {
        synchronized (output) {
            String text = output.toString();
            output.setLength(0);
            return text;
        }
    }
}
