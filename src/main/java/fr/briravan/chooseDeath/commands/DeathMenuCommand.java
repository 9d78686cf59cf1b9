/*
 * Handles a command by opening a freshly built difficulty menu for the player who ran it.
 */
package fr.briravan.chooseDeath.commands;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.ChooseDeathMenu;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class DeathMenuCommand implements BasicCommand {

    /**
     * Set at construction, so the plugin instance must already be available then.
     */
    private final ChooseDeath instance = ChooseDeath.getInstance();

    @Override
    public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
        // Senders that are not players, such as the console, get no response.
        if (commandSourceStack.getSender() instanceof Player player) {
            // A new menu per run gives each player a separate inventory.
            final ChooseDeathMenu chooseDeathMenu = new ChooseDeathMenu(instance);

            player.openInventory(chooseDeathMenu.getInventory());
        }
    }
}
