/*
 * Stores each player's settings in players/<uuid>.yml and keeps them in memory in PLAYER_CONFIGS,
 * keyed by UUID. New files are copied from a template read out of the bundled
 * basePlayerConfig.yml, with deathDifficulty set to config.yml's defaultDifficulty.
 * createPlayerConfig fills the cache, getters read it, and setPlayerDifficulty and
 * savePlayerConfig write it back to disk. When a player has no cached entry, getPlayerDifficulty
 * falls back to the server default.
 */
package fr.briravan.chooseDeath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ConfigManager {

    private final ChooseDeath plugin;
    private final File playerConfigFolder;
    private final YamlConfiguration playerConfigBase;

    /**
     * Nothing is ever removed here; a cached entry stays until the same UUID is loaded again.
     */
    private final Map<UUID, FileConfiguration> PLAYER_CONFIGS = new HashMap<>();

    public ConfigManager(@NotNull ChooseDeath plugin) {
        this.plugin = plugin;
        // Writes the bundled config.yml only if no file exists yet, so defaultDifficulty,
        // menuTitle and the difficulty sections can always be read afterwards.
        plugin.saveDefaultConfig();

        playerConfigFolder = new File(plugin.getDataFolder(), "players");

        // mkdirs returns false when the folder already exists, so the message appears only on
        // first creation.
        if(playerConfigFolder.mkdirs()){
            plugin.getComponentLogger().info("Created player config folder");
        }

        playerConfigBase = new YamlConfiguration();
        createBasePlayerConfig();
    }

    private void createBasePlayerConfig() {
        // The template is filled on an async task after the constructor returns;
        // createPlayerConfig saves whatever playerConfigBase holds at the moment it runs.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            InputStream baseConfig = plugin.getResource("basePlayerConfig.yml");
            assert baseConfig != null;

            try (Reader reader = new InputStreamReader(baseConfig)) {
                playerConfigBase.load(reader);
                // Overrides the template's own deathDifficulty, so every new file starts at the
                // server default, e.g. "NORMAL".
                playerConfigBase.set("deathDifficulty", plugin.getConfig().getString("defaultDifficulty"));

            } catch (IOException | InvalidConfigurationException e) {
                plugin.getComponentLogger().error("Error loading base player config");
            }
        });
    }

    /**
     * createNewFile returns true only when the file did not exist, so an existing player's file is
     * never overwritten by the template. Either way the file is then re-read from disk and
     * replaces any cached entry. On IOException the cache is left unchanged.
     */
    public void createPlayerConfig(@NotNull Player player){
        File playerConfigFile = new File(playerConfigFolder, player.getUniqueId() + ".yml");

        try {
            if (playerConfigFile.createNewFile()) {
                playerConfigBase.save(playerConfigFile);
                plugin.getComponentLogger().info("Created player config file for {}", player.getName());
            }

            YamlConfiguration configuration = YamlConfiguration.loadConfiguration(playerConfigFile);
            PLAYER_CONFIGS.put(player.getUniqueId(), configuration);

        } catch (IOException e) {
           plugin.getComponentLogger().error("Error creating player config file for {}", player.getName());
        }
    }

    /**
     * Same as the Player overload, for callers that hold only a UUID, such as reloadPlayerConfigs.
     */
    public void createPlayerConfig(@NotNull UUID uuid){
        File playerConfigFile = new File(playerConfigFolder, uuid.toString() + ".yml");

        try {
            if (playerConfigFile.createNewFile()) {
                playerConfigBase.save(playerConfigFile);
                plugin.getComponentLogger().info("Created player config file for {}", uuid);
            }

            YamlConfiguration configuration = YamlConfiguration.loadConfiguration(playerConfigFile);
            PLAYER_CONFIGS.put(uuid, configuration);

        } catch (IOException e) {
            plugin.getComponentLogger().error("Error creating player config file for {}", uuid);
        }
    }

    public void reloadPlayerConfigs(){
        plugin.getComponentLogger().info(Component.text("Reloading player configs"));
        PLAYER_CONFIGS.forEach((uuid, fileConfiguration) -> {
            // Players who are not online are passed over, as MenuManager.reloadMenus does.
            if(Bukkit.getPlayer(uuid) != null && Objects.requireNonNull(Bukkit.getPlayer(uuid)).isOnline()){
                // Re-reads the file and puts it under a key already in the map, which is not a
                // structural change, so the ongoing forEach does not throw.
                createPlayerConfig(uuid);
            }
        });
    }

    /**
     * The cache is updated at once and the file is written on the next tick, on the main thread. The
     * player's config must already be cached, or set throws NullPointerException.
     */
    public void setPlayerDifficulty(@NotNull Player player, String deathDifficulty) {
        FileConfiguration playerConfig = PLAYER_CONFIGS.get(player.getUniqueId());
        playerConfig.set("deathDifficulty", deathDifficulty);

        Bukkit.getScheduler().runTask(plugin, () -> {
            try {
                // The task saves the same FileConfiguration object, so any further change made to
                // it before the tick runs is written too.
                playerConfig.save(new File(playerConfigFolder, player.getUniqueId() + ".yml"));
            } catch (IOException e) {
                plugin.getComponentLogger().error("Error saving player config for {}", player.getName());
            }
        });

        // Must follow the cache update, because updateSelectedDifficulty reads the difficulty back
        // through getPlayerDifficulty. The player must already have a menu in MenuManager.
        MenuManager.updateSelectedDifficulty(player);
    }

    public FileConfiguration getPlayerConfig(@NotNull UUID uuid) {
        // Returns null for a UUID that createPlayerConfig has not loaded.
        return PLAYER_CONFIGS.get(uuid);
    }

    /**
     * Writes the cached config to players/<uuid>.yml and returns whether the write succeeded. The
     * UUID must be in the cache.
     */
    public boolean savePlayerConfig(@NotNull UUID uuid){
        File playerFile = new File(playerConfigFolder, uuid.toString() + ".yml");
        try {
            PLAYER_CONFIGS.get(uuid).save(playerFile);
            return true;
        } catch (IOException e) {
            plugin.getComponentLogger().error("Error will saving Player file: {}", uuid.toString());
            return false;
        }
    }

    public DeathDifficulty getPlayerDifficulty(@NotNull Player player) {
        FileConfiguration playerConfig = PLAYER_CONFIGS.get(player.getUniqueId());

        if (playerConfig == null) {
            plugin.getComponentLogger().warn("Could not find player config, setting death difficulty to default");
            // valueOf needs the exact constant name, e.g. "HARD"; the lowercase form produced by
            // toString ("hard") throws IllegalArgumentException.
            return DeathDifficulty.valueOf(plugin.getConfig().getString("defaultDifficulty"));
        }

        return DeathDifficulty.valueOf(playerConfig.getString("deathDifficulty"));
    }
}
