// Stand-in for Paper's API: a command run with its raw arguments.
package io.papermc.paper.command.brigadier;

public interface BasicCommand {
    void execute(CommandSourceStack commandSourceStack, String[] args);
}
