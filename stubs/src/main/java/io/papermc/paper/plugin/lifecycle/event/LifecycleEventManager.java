// Stand-in for Paper's API: the handlers a plugin registers for the server's lifecycle events.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LifecycleEventManager<O> {
    private final List<Handler<?>> handlers = new ArrayList<>();

    private record Handler<E>(LifecycleEvents.Type<E> type, Consumer<? super E> handler) {
    }

    public <E> void registerEventHandler(LifecycleEvents.Type<E> type, Consumer<? super E> handler) {
        handlers.add(new Handler<>(type, handler));
    }

    /** Called by the server: runs each handler registered for this type. */
    @SuppressWarnings("unchecked")
    public <E> void fire(LifecycleEvents.Type<E> type, E event) {
        handlers.stream().filter(h -> h.type() == type).forEach(h -> ((Handler<E>) h).handler().accept(event));
    }
}
