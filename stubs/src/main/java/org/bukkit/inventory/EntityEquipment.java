// Stand-in for Paper's API: what an entity wears.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

public class EntityEquipment {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public void setItem(EquipmentSlot slot, ItemStack item) {
        items.put(slot, item);
    }

    public ItemStack getItem(EquipmentSlot slot) {
        // Null for an empty slot, where Paper gives air.
        return items.get(slot);
    }
}
