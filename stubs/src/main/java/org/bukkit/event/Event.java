// Stand-in for Paper's API: something that happens on the server, passed to the plugins' handlers.
package org.bukkit.event;

public abstract class Event {
}
