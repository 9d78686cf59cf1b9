/*
 * Registers "setitem <difficulty>", which stores the player's main-hand item under the "item" key
 * in that difficulty's section of the plugin config. It then schedules a write of config.yml and
 * calls MenuManager.updateItem for that difficulty. Only a Player holding the permission can see
 * the node. An empty hand gets a red message and leaves the config unchanged.
 */
package fr.briravan.chooseDeath.commands.SubCommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.DeathDifficulty;
import fr.briravan.chooseDeath.MenuManager;
import fr.briravan.chooseDeath.commands.ArgumentParser.difficultyArgument;
import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.commands.SubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SetItemSubCommand implements SubCommand {

    private final String cmdName = "setitem";
    private final String description = "Set menu item for a difficulty";

    private final String args = "<DeathDifficulty>";

    private final String permission = MainCommand.createPerm(cmdName);

    private final LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal(cmdName)
            .requires(sender -> {
                Entity executor = sender.getExecutor();
                return executor instanceof Player player
                        && player.hasPermission(permission);
            })
            .then(Commands.argument("difficulty", new difficultyArgument())
                    .executes( ctx -> {
                        ChooseDeath instance = ChooseDeath.getInstance();
                        // The argument arrives already converted to the enum by
                        // difficultyArgument.
                        DeathDifficulty difficultyArg = ctx.getArgument("difficulty", DeathDifficulty.class);
                        Entity executor = ctx.getSource().getExecutor();

                        if (executor instanceof Player player) {
                            ItemStack item = player.getInventory().getItemInMainHand();
                            // An empty main hand is reported as an air item, so this check catches
                            // "no item held".
                            if (item.getType().isAir()) {
                                player.sendMessage(Component.text("You need to have a item in your hand").color(NamedTextColor.RED));
                                // The command returns 1 even on this refusal; the red message is
                                // the only feedback.
                                return 1;
                            }

                            // The section is looked up by the constant's name, so the config needs
                            // a top-level key spelled exactly like that constant.
                            ConfigurationSection difConfig = instance.getConfig().getConfigurationSection(difficultyArg.name());
                            assert difConfig != null;

                            // The value is set in memory on the calling thread, so updateItem
                            // below sees it at once. Only the file write waits for the next tick.
                            difConfig.set("item",item);
                            // The save runs on the main thread, so it never reads the config while
                            // another change is made to it.
                            Bukkit.getScheduler().runTask(instance,()->{
                                try {
                                    // The whole in-memory config is written, so any other unsaved
                                    // changes to it go to disk too.
                                    instance.getConfig().save(new File(instance.getDataFolder(),"config.yml"));
                                } catch (IOException e) {
                                    // This runs inside the scheduled task after the command has
                                    // already returned 1, so a failed write surfaces there rather
                                    // than being reported to the player.
                                    throw new RuntimeException(e);
                                }
                            });

                            // The menu is refreshed on the next tick too, after the save.
                            MenuManager.updateItem(difficultyArg);
                        }
                        // A non-player executor reaches this too and gets 1 with nothing changed.
                        return 1;
                    })
            );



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
        // The usage is "setitem <DeathDifficulty>".
        return cmdName+" "+args;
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
