/*
 * Registers the "reload" literal, which schedules a reload for the next server tick. That task
 * rereads config.yml into the plugin's config, resends the command tree to every online player,
 * then reloads the player configs and the menus. If the file fails to load, the catch block only
 * logs the error, so the remaining steps run anyway. Any executor that holds the permission can
 * use it.
 */
package fr.briravan.chooseDeath.commands.SubCommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.MenuManager;
import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.commands.SubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class ReloadSubCommand implements SubCommand {
    private  final String cmdName ="reload";

    private final String description = "Reload the ChooseDeath plugin";

    private final String args = null;

    private final String permission = MainCommand.createPerm(cmdName);
    private final LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal(cmdName)
            .requires((source) -> source.getExecutor() != null && source.getExecutor().hasPermission(permission))
            .executes((ctx) -> {
                ChooseDeath plugin= ChooseDeath.getInstance();
                // The reload runs on the next tick, so the command returns 1 before the reload has
                // finished.
                Bukkit.getScheduler().runTask(plugin,()->{
                    plugin.getComponentLogger().info("Reloading config.");
                    // This is the same data-folder file that saveDefaultConfig writes, so the load
                    // reads the file that was just ensured.
                    File configFile=new File(plugin.getDataFolder(),"config.yml");
                    // Bukkit writes the bundled default only when the file is missing, so a
                    // deleted config.yml is recreated before it is read.
                    plugin.saveDefaultConfig();
                    try {
                        // Loading into the existing config object replaces its values in place. On
                        // an IOException or InvalidConfigurationException the error is logged and
                        // the steps below still run.
                        plugin.getConfig().load(configFile);
                        plugin.getComponentLogger().info("Reload complete.");
                    } catch (IOException | InvalidConfigurationException e) {
                        plugin.getComponentLogger().error("Error while reloading config file.", e);
                    }


                    // updateCommands resends the command tree, so each player's visible commands
                    // are checked again against the permission-based requires tests.
                    Bukkit.getOnlinePlayers().forEach(Player::updateCommands);
                    plugin.getConfigManager().reloadPlayerConfigs();
                    MenuManager.reloadMenus();

                });
                return 1;
            });


    @Override
    public String getName() {
        return cmdName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUsage() {
        // args is null, so the usage is just "reload".
        return args == null ? cmdName : cmdName+" "+args;
    }

    @Override
    public String getPermission() {
        return permission;
    }

    @Override
    public LiteralCommandNode<CommandSourceStack> build() {
        return command.build();
    }
}
