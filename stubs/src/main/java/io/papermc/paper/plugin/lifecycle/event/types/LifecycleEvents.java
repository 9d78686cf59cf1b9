// Stand-in for Paper's API: the lifecycle events a plugin can handle.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.RegistrarEvent;

public final class LifecycleEvents {
    /** Fired after enabling, to register commands in the server's tree. */
    public static final Type<RegistrarEvent<Commands>> COMMANDS = new Type<>();

    private LifecycleEvents() {
    }

    public static final class Type<E> {
    }
}
