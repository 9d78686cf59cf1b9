/*
 * Registers the "open" literal, which passes the player who runs it to MenuManager.openMenu to
 * open the difficulty menu. The requires check hides the node from any executor that is not a
 * Player holding the permission built from the name, so the console never sees it. The getters
 * report name, description, usage and permission, and build produces the node.
 */
package fr.briravan.chooseDeath.commands.SubCommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.MenuManager;
import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.commands.SubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class OpenMenuSubCommand implements SubCommand {

    private final String cmdName = "open";
    private final String description = "Open death difficulty chooser";

    private final String args = null;

    private final String permission = MainCommand.createPerm(cmdName);

    private final LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal(cmdName)
            .requires(source -> {
                Entity executor = source.getExecutor();
                // instanceof is false for a null executor, so a missing executor also fails this
                // check without a separate null test.
                return executor instanceof Player player
                        && player.hasPermission(permission);
            })
            .executes((ctx) -> {
                Entity executor = ctx.getSource().getExecutor();
                // If the executor is not a player, nothing opens, but the command still returns 1.
                if (executor instanceof Player p)
                    MenuManager.openMenu(p);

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
        // args is null, so the usage is just "open".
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
