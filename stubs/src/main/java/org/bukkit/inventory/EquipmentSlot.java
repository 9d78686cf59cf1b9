// Stand-in for Paper's API: the equipment slots the plugin fills.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HEAD
}
