/*
 * Registers the "help" literal, which sends the running entity the text that
 * MainCommand.createHelp builds for it. The node is shown only when an executor exists and holds
 * the permission from MainCommand.createPerm. The getters report the name, description, usage and
 * permission, and build turns the builder into the node to register.
 */
package fr.briravan.chooseDeath.commands.SubCommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.commands.SubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.entity.Entity;

public class HelpSubCommand implements SubCommand {

    private final String cmdName = "help";
    private final String description = "Show this page";

    /**
     * A null value means the command takes no arguments, so getUsage returns just the name.
     */
    private final String args = null;

    /**
     * Field initializers run in order of declaration, so cmdName is already "help" when the
     * permission is built from it.
     */
    private final String permission = MainCommand.createPerm(cmdName);

    private final LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal(cmdName)
            .requires((source) -> source.getExecutor() != null && source.getExecutor().hasPermission(permission))
            .executes((ctx) -> {
                Entity executor = ctx.getSource().getExecutor();
                // The executor is read again when the command runs and checked for null; the
                // command returns 1 whether or not a message was sent.
                if (executor != null) executor.sendMessage(MainCommand.createHelp(executor));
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
        // With args null this gives "help". If args were "<x>" it would give "help <x>".
        return args == null ? cmdName : cmdName + " " + args;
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
