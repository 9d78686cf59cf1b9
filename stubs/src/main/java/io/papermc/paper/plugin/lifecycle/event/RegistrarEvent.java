// Stand-in for Paper's API: a lifecycle event that hands the plugin a registrar.
package io.papermc.paper.plugin.lifecycle.event;

public record RegistrarEvent<R>(R registrar) {
}
