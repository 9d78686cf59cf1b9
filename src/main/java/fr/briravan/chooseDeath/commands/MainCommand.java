/*
 * Builds the /choosedeath Brigadier tree by attaching every listed subcommand to one root literal,
 * and renders a help page of the subcommands the caller may use. The root accepts only sources
 * whose executor has choosedeath.use, and each subcommand checks its own permission, shaped by
 * createPerm.
 */
package fr.briravan.chooseDeath.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.briravan.chooseDeath.commands.SubCommands.HelpSubCommand;
import fr.briravan.chooseDeath.commands.SubCommands.OpenMenuSubCommand;
import fr.briravan.chooseDeath.commands.SubCommands.ReloadSubCommand;
import fr.briravan.chooseDeath.commands.SubCommands.SetDifficultySubCommand;
import fr.briravan.chooseDeath.commands.SubCommands.SetItemSubCommand;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.entity.Entity;

public class MainCommand {
    /**
     * The order of this list is the order of lines on the help page.
     */
    private static final List<SubCommand> subCommands = List.of(new HelpSubCommand(), new ReloadSubCommand(), new OpenMenuSubCommand(), new SetDifficultySubCommand(), new SetItemSubCommand());
    private static final LiteralArgumentBuilder<CommandSourceStack> command = LiteralArgumentBuilder.<CommandSourceStack>literal("choosedeath").requires(source -> source.getExecutor() != null &&  source.getExecutor().hasPermission("choosedeath.use"));

    /**
     * Children are attached to the shared static builder on every call, before the node is built.
     */
    public static LiteralCommandNode<CommandSourceStack> build() {
        for(SubCommand sub : subCommands) {
            command.then(sub.build());
        }

        return command.build();
    }

    /**
     * For example, "reload" gives "choosedeath.commands.reload".
     */
    public static String createPerm(String cmdName) {
        return "choosedeath.commands."+ cmdName;
    }

    public static   List<SubCommand> getSubCommands() {
        return subCommands;
    }

    public static Component createHelp(Entity executor) {
        Component helpText;
        helpText = Component.text("ChooseDeath help page").decoration(TextDecoration.ITALIC, true);
        helpText = helpText.decoration(TextDecoration.BOLD, true);
        helpText = helpText.appendNewline();
        // Appended components inherit the header's bold italic style, so this line turns both off
        // explicitly, as the subcommand lines do.
        helpText = helpText.append(Component.text("----------------------").decoration(TextDecoration.ITALIC, false).decoration(TextDecoration.BOLD, false));
        helpText = helpText.appendNewline();
        for(SubCommand sub : subCommands){
            // Subcommands whose permission the executor lacks are left off the page.
            if(executor.hasPermission(sub.getPermission())){
                helpText = helpText.append(Component.text("/choosedeath "+sub.getUsage()).color(NamedTextColor.BLUE).decoration(TextDecoration.BOLD, true).decoration(TextDecoration.ITALIC, false)
                        .append(Component.text(" - " + sub.getDescription()).color(NamedTextColor.WHITE).decoration(TextDecoration.BOLD, false)));
                helpText = helpText.appendNewline();
            }
        }
        return helpText;
    }
}
