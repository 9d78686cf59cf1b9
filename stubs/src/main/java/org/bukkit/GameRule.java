// Stand-in for Paper's API: the game rules the plugin reads.
package org.bukkit;

public final class GameRule<T> {
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>();

    private GameRule() {
    }
}
