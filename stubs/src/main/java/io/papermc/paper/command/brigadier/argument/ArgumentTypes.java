// Stand-in for Paper's API: the argument types of Minecraft that the plugin reads.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ArgumentTypes {
    private static final DynamicCommandExceptionType NO_PLAYER = new DynamicCommandExceptionType(name -> () -> "No player named " + name + " is online");

    private ArgumentTypes() {
    }

    /** A player name, resolved to the online player of that name when the command runs. */
    public static ArgumentType<PlayerSelectorArgumentResolver> player() {
        return name -> source -> List.of(Bukkit.getOnlinePlayers().stream()
                .filter(player -> player.getName().equalsIgnoreCase(name))
                .findFirst().orElseThrow(() -> NO_PLAYER.create(name)));
    }
}
