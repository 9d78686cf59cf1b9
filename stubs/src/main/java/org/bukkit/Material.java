// Stand-in for Paper's API: the materials the plugin names, and a few common ones to play with.
package org.bukkit;

public enum Material {
    AIR, BONE, BREAD, COBBLESTONE, DIAMOND, DIAMOND_SWORD, DIRT, IRON_INGOT, OBSIDIAN, PLAYER_HEAD, POISONOUS_POTATO, STONE, TORCH;

    public boolean isAir() {
        return this == AIR;
    }
}
