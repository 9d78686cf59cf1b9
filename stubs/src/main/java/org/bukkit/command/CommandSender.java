// Stand-in for Paper's API: anything that can send commands and receive messages.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    String getName();

    void sendMessage(Component message);

    boolean hasPermission(String name);
}
