/*
 * Entry point of the plugin: onEnable stores the static instance, builds the ConfigManager,
 * registers Grave for YAML serialization, registers the listeners and the main command, then
 * forces keepInventory off. Other classes reach shared state through
 * getInstance().getConfigManager(), so they depend on onEnable having already run.
 */
package fr.briravan.chooseDeath;

import fr.briravan.chooseDeath.GraveSystem.Grave;
import fr.briravan.chooseDeath.GraveSystem.GraveManager;
import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.events.DeathEvent;
import fr.briravan.chooseDeath.events.JoinEvent;
import fr.briravan.chooseDeath.events.LeaveEvent;
import fr.briravan.chooseDeath.events.MenuEvent;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.GameRule;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class ChooseDeath extends JavaPlugin {
    private static ChooseDeath instance;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // Assigned first because MenuManager's static fields call getInstance() when that class is
        // first loaded, and they would capture null before this line.
        instance = this;
        configManager = new ConfigManager(this);
        // Registered before any listener runs, so Grave values stored in YAML files can be
        // deserialized back into Grave objects.
        ConfigurationSerialization.registerClass(Grave.class);

        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new MenuEvent(), this);
        getServer().getPluginManager().registerEvents(new DeathEvent(), this);
        getServer().getPluginManager().registerEvents(new LeaveEvent(), this);
        getServer().getPluginManager().registerEvents(new GraveManager(), this);

        LifecycleEventManager<@NotNull Plugin> manager = this.getLifecycleManager();
        // Commands go through Paper's lifecycle COMMANDS event rather than plugin.yml, with the
        // tree built by MainCommand.build().
        manager.registerEventHandler(LifecycleEvents.COMMANDS, event -> event.registrar().register(MainCommand.build()));

        // Only worlds loaded when the plugin enables are checked; a world loaded later keeps its
        // own rule.
        getServer().getWorlds().forEach(world -> {
            // getGameRuleValue can return null, which Boolean.TRUE.equals treats as false.
            if(Boolean.TRUE.equals(world.getGameRuleValue(GameRule.KEEP_INVENTORY))){
                getComponentLogger().info("Setting keep inventory to false in {}", world.getName());
                world.setGameRule(GameRule.KEEP_INVENTORY, false);
            }
        });
    }

    @Override
    public void onDisable() {
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public static ChooseDeath getInstance() {
        return instance;
    }
}
