/*
 * Registers "set <difficulty> [target]", which stores a DeathDifficulty for the player who runs it
 * or, when a target is given, for that player. difficultyArgument parses the difficulty token into
 * the enum. Both executes branches call setDifficulty; the one-argument form passes null, which
 * means "self". The target form needs a second permission: the base permission with ".target"
 * appended. The choice is stored as the enum constant's name through the ConfigManager.
 */
package fr.briravan.chooseDeath.commands.SubCommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.DeathDifficulty;
import fr.briravan.chooseDeath.commands.ArgumentParser.difficultyArgument;
import fr.briravan.chooseDeath.commands.MainCommand;
import fr.briravan.chooseDeath.commands.SubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class SetDifficultySubCommand implements SubCommand {

    private final String cmdName = "set";
    private final String description = "Set your death difficulty";

    private final  String args = "<DeathDifficulty>";
    private final String permission = MainCommand.createPerm(cmdName);

    private final LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal(cmdName)
            .requires(sender -> {
                Entity executor = sender.getExecutor();
                return executor instanceof Player player
                        && player.hasPermission(permission);
            })
            .then(Commands.argument("difficulty", new difficultyArgument())
                    .executes( ctx -> {

                        // A null target tells setDifficulty to apply the difficulty to the
                        // executor.
                        setDifficulty(ctx, null);

                        return 1;
                    })
                    .then(Commands.argument("target", ArgumentTypes.player())
                            .requires(sender -> sender.getExecutor()!=null && sender.getExecutor().hasPermission(permission+".target"))
                            .suggests((context, builder) -> {
                                // Online player names are offered when their lowercase form starts
                                // with the typed text. For example, "st" offers both "Steve" and
                                // "stella".
                                Bukkit.getOnlinePlayers().stream()
                                        .map(Player::getName)
                                        .filter(name -> name.toLowerCase(java.util.Locale.ROOT).startsWith(builder.getRemainingLowerCase()))
                                        .forEach(builder::suggest);
                                return builder.buildFuture();
                            })
                            .executes(ctx -> {
                                PlayerSelectorArgumentResolver targets = ctx.getArgument("target", PlayerSelectorArgumentResolver.class);
                                // The selector resolves to a list and only its first player is
                                // used, so a selector that matches several players changes just
                                // one of them.
                                Player target= targets.resolve(ctx.getSource()).getFirst();

                                setDifficulty(ctx,target);
                                return 1;
                            })
                    )
            );

    private void setDifficulty(CommandContext<CommandSourceStack> ctx, Player target) {
        ChooseDeath instance = ChooseDeath.getInstance();
        // The difficulty has already been converted by difficultyArgument, so it is read here as
        // the enum.
        DeathDifficulty difficultyArg = ctx.getArgument("difficulty", DeathDifficulty.class);
        Entity executor = ctx.getSource().getExecutor();

        // With no target and a player executor, the executor is changed. Any given target is
        // changed whatever the executor is. A non-player with no target changes nothing.
        if (executor instanceof Player player && target==null) {
            // name() stores the constant's declared name rather than its toString form.
            instance.getConfigManager().setPlayerDifficulty(player,difficultyArg.name());
        } else if(target!=null){
            instance.getConfigManager().setPlayerDifficulty(target,difficultyArg.name());
        }
    }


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
        // The usage shows only the difficulty, giving "set <DeathDifficulty>".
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
