// Stand-in for Paper's API: a stack of one material. getItemMeta() returns a copy, setItemMeta() stores one.
package org.bukkit.inventory;

import io.papermc.paper.persistence.PersistentDataContainerView;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements ConfigurationSerializable {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public ItemMeta getItemMeta() {
        // Plain meta even for air, whose meta is null in Paper.
        return meta != null ? meta.clone() : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true; Paper returns false when the meta cannot apply to the material.
        return true;
    }

    public PersistentDataContainerView getPersistentDataContainer() {
        return getItemMeta().getPersistentDataContainer();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta != null) {
            map.put("meta", meta.serialize());
        }
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        if (map.get("meta") instanceof Map<?, ?> meta) {
            stack.meta = stack.getItemMeta();
            stack.meta.load(meta);
        }
        return stack;
    }

    /** As the console prints it: amount, material and display name. */
    @Override
    public String toString() {
        String name = meta == null || meta.displayName() == null ? "" : " \"" + PlainTextComponentSerializer.plainText().serialize(meta.displayName()) + "\"";
        return amount + " " + type + name;
    }
}
