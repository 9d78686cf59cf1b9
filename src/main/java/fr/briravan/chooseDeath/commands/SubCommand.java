/*
 * Contract for each /choosedeath subcommand: name, help text, usage, permission, and the Brigadier
 * node MainCommand attaches.
 */
package fr.briravan.chooseDeath.commands;

import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;

public interface SubCommand {
    String getName();
    String getDescription();
    String getUsage();
    String getPermission();
    LiteralCommandNode<CommandSourceStack> build();
}
