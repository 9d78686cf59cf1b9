// Stand-in for Paper's server: starts a world, loads and enables the plugins through their plugin.yml, then
// reads lines that play players and the server's console (the README lists them). After each line one tick
// passes and the background tasks finish, so all that a line causes is printed before the next is read.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.event.player.PrePlayerAttackEntityEvent;
import io.papermc.paper.plugin.lifecycle.event.RegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Difficulty;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private final Server server;
    private final World world;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /**
     * Starts a server whose folder is root, with options such as keepInventory=true or difficulty=EASY, and
     * enables each jar of root/plugins, or the plugin on the classpath when that folder holds none.
     */
    public Console(File root, String... options) throws Exception {
        Map<String, String> settings = new HashMap<>();
        for (String option : options) {
            String[] pair = option.split("=", 2);
            settings.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        world = new World("world", Difficulty.valueOf(settings.getOrDefault("difficulty", "NORMAL").toUpperCase()),
                Boolean.parseBoolean(settings.get("keepInventory")));
        server = new Server(world);
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) {
            enable(root, Console.class.getClassLoader(), Console.class.getClassLoader().getResource("plugin.yml"));
        } else {
            for (File jar : jars) {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader());
                enable(root, loader, loader.findResource("plugin.yml"));
            }
        }
        pass();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                console.run(line);
            }
        }
        console.run("stop");
    }

    public Server getServer() {
        return server;
    }

    private void enable(File root, ClassLoader loader, URL description) throws Exception {
        Map<String, Object> plugin;
        try (InputStream in = description.openStream()) {
            plugin = new Yaml().load(in);
        }
        String name = String.valueOf(plugin.get("name"));
        JavaPlugin instance = (JavaPlugin) loader.loadClass(String.valueOf(plugin.get("main"))).getConstructor().newInstance();
        instance.init(server, new File(root, "plugins/" + name), name);
        server.print("Enabling " + name + " v" + plugin.get("version"));
        // Each plugin is enabled as it loads, while Paper loads all first and enables them in
        // dependency order.
        instance.onEnable();
        instance.getLifecycleManager().fire(LifecycleEvents.COMMANDS, new RegistrarEvent<>(new Commands(server.getDispatcher())));
        plugins.add(instance);
    }

    private void pass() throws InterruptedException {
        server.getScheduler().tick();
        server.getScheduler().awaitBackground();
    }

    /** Runs one line, lets a tick pass and waits for the background tasks; returns all that was printed. */
    public String run(String line) throws InterruptedException {
        server.takeOutput();
        String[] words = line.trim().split(" +");
        String[] head = line.stripLeading().split(" +", 3);
        String typed = head.length > 2 ? head[2].replaceFirst("^/", "") : "";
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> quit(online(words[1]));
                case "op" -> server.player(words[1]).setOp(true);
                case "perm" -> server.player(words[1]).addPermission(words[2]);
                case "cmd" -> command(online(words[1]), typed);
                case "tab" -> server.print(String.join(", ", server.getDispatcher().complete(typed, source(online(words[1])))));
                case "give" -> online(words[1]).getInventory().addItem(new ItemStack(material(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "hold" -> hold(online(words[1]), material(words[2]));
                case "xp" -> online(words[1]).setTotalExperience(Integer.parseInt(words[2]));
                case "tp" -> online(words[1]).teleport(location(words));
                case "bed" -> online(words[1]).setRespawnLocation(location(words));
                case "die" -> die(online(words[1]), words.length > 2 ? online(words[2]) : null);
                case "click" -> click(online(words[1]), Integer.parseInt(words[2]));
                // Only the event fires; nothing is attacked afterwards, even when no handler
                // cancels it.
                case "hit" -> server.getPluginManager().callEvent(new PrePlayerAttackEntityEvent(online(words[1]), entity(Integer.parseInt(words[2]))));
                case "entities" -> world.getEntities().forEach(entity -> server.print(describe(entity)));
                case "look" -> look(online(words[1]));
                case "difficulty" -> world.setDifficulty(Difficulty.valueOf(words[1].toUpperCase()));
                case "tick" -> {
                    for (int i = 1; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                        pass();
                    }
                }
                case "stop" -> stop();
                default -> server.print("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            server.print("Cannot run '" + line + "': " + e.getMessage());
        }
        pass();
        return server.takeOutput();
    }

    private Player online(String name) {
        Player player = server.player(name);
        if (!player.isOnline()) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static CommandSourceStack source(Player player) {
        return new CommandSourceStack(player, player);
    }

    private static Material material(String name) {
        return Material.valueOf(name.toUpperCase());
    }

    private Location location(String[] words) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }

    private Entity entity(int id) {
        return world.getEntities().stream().filter(e -> e.getEntityId() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity #" + id));
    }

    private void join(String name) {
        Player player = server.player(name);
        if (player.isOnline()) {
            throw new IllegalArgumentException(name + " is online already");
        }
        player.setOnline(true);
        // Printed before the event and fixed, while Paper broadcasts the join message the event's
        // handlers leave.
        server.print(name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void quit(Player player) {
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        // Fixed text, unlike Paper's quit message that handlers of the event can change.
        server.print(player.getName() + " left the game");
    }

    private void command(Player player, String command) {
        server.print(player.getName() + " issued /" + command);
        try {
            server.getDispatcher().execute(command, source(player));
        } catch (CommandSyntaxException e) {
            player.sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
        } catch (RuntimeException e) {
            e.printStackTrace();
            player.sendMessage(Component.text("An internal error occurred while running this command", NamedTextColor.RED));
        }
    }

    private static void hold(Player player, Material material) {
        ItemStack held = player.getInventory().getItem(0);
        player.getInventory().setItem(0, new ItemStack(material));
        if (held != null) {
            player.getInventory().addItem(held);
        }
    }

    /** PlayerDeathEvent, then the death as its handlers left it: message, drops, what is kept, respawn. */
    private void die(Player player, Player killer) {
        boolean keep = Boolean.TRUE.equals(world.getGameRuleValue(GameRule.KEEP_INVENTORY));
        List<ItemStack> drops = new ArrayList<>();
        if (!keep) {
            Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).forEach(drops::add);
        }
        Component message = Component.text(player.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        // Dropped XP is the total capped at 100, where vanilla drops seven per level, capped at
        // 100.
        PlayerDeathEvent event = server.getPluginManager().callEvent(new PlayerDeathEvent(player, new DamageSource(killer),
                drops, keep ? 0 : Math.min(player.getTotalExperience(), 100), message, keep));
        if (event.deathMessage() != null) {
            server.print(plain(event.deathMessage()));
        }
        if (!event.getKeepInventory()) {
            player.getInventory().clear();
        }
        if (!event.getKeepLevel()) {
            player.setTotalExperience(0);
        }
        server.print(player.getName() + " dropped " + event.getDrops() + " and " + event.getDroppedExp() + " XP");
        server.print(player.getName() + " kept " + items(player.getInventory()) + " and " + player.getTotalExperience() + " XP");
        Location respawn = player.getRespawnLocation() != null ? player.getRespawnLocation() : world.getSpawnLocation();
        player.teleport(respawn);
        server.print(player.getName() + " respawns at " + respawn);
    }

    /** InventoryClickEvent; unless cancelled, the clicked stack moves into the player's inventory. */
    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalArgumentException(player.getName() + " has no open view");
        }
        ItemStack item = view.getTopInventory().getItem(slot);
        InventoryClickEvent event = server.getPluginManager().callEvent(new InventoryClickEvent(view, item));
        if (event.isCancelled()) {
            server.print("The click was cancelled");
        } else if (item != null) {
            // Straight into the player's inventory, where a plain click in Paper picks the stack
            // onto the cursor.
            view.getTopInventory().setItem(slot, null);
            player.getInventory().addItem(item);
            server.print(player.getName() + " took " + item);
        }
    }

    private void look(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print(player.getName() + " has no open view");
        } else {
            server.print(player.getName() + "'s open view: " + plain(view.title()));
            Inventory top = view.getTopInventory();
            for (int slot = 0; slot < top.getSize(); slot++) {
                if (top.getItem(slot) != null) {
                    server.print("  " + slot + ": " + describe(top.getItem(slot)));
                }
            }
        }
        server.print(player.getName() + "'s inventory: " + items(player.getInventory()));
        server.print(player.getName() + "'s XP: " + player.getTotalExperience() + ", respawn location: " + player.getRespawnLocation());
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String lore = meta.lore() == null ? "" : meta.lore().stream().map(Console::plain).collect(Collectors.joining(" / ", " (", ")"));
        return item + lore + (Boolean.TRUE.equals(meta.getEnchantmentGlintOverride()) ? " with glint" : "");
    }

    private static String describe(Entity entity) {
        ItemStack head = entity instanceof Skeleton skeleton ? skeleton.getEquipment().getItem(EquipmentSlot.HEAD) : null;
        String owner = head != null && head.getItemMeta() instanceof SkullMeta skull && skull.getPlayerProfile() != null
                ? ", wearing " + skull.getPlayerProfile().name() + "'s head" : "";
        return "#" + entity.getEntityId() + " " + entity.getName() + " at " + entity.getLocation() + owner;
    }

    private static String items(Inventory inventory) {
        return Arrays.stream(inventory.getContents()).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** Players leave, the background tasks finish, then each plugin is disabled. */
    private void stop() throws InterruptedException {
        server.getOnlinePlayers().forEach(this::quit);
        server.getScheduler().awaitBackground();
        plugins.forEach(plugin -> {
            server.print("Disabling " + plugin.getName());
            plugin.onDisable();
        });
    }
}
