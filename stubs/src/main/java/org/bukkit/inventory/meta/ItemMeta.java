// Stand-in for Paper's API: an item's display name, lore, glint override and custom data.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private Component displayName;
    private List<Component> lore;
    private Boolean glint;
    private PersistentDataContainer data = new PersistentDataContainer();

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    public Boolean getEnchantmentGlintOverride() {
        // Null when no override is set, where Paper throws and asks for
        // hasEnchantmentGlintOverride() first.
        return glint;
    }

    public void setEnchantmentGlintOverride(Boolean glint) {
        this.glint = glint;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Names and lore as MiniMessage text. */
    public Map<String, Object> serialize() {
        MiniMessage mini = MiniMessage.miniMessage();
        Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) {
            map.put("name", mini.serialize(displayName));
        }
        if (lore != null) {
            map.put("lore", lore.stream().map(mini::serialize).toList());
        }
        if (glint != null) {
            map.put("glint", glint);
        }
        map.put("data", data.toMap());
        return map;
    }

    public void load(Map<?, ?> map) {
        MiniMessage mini = MiniMessage.miniMessage();
        if (map.get("name") instanceof String name) {
            displayName = mini.deserialize(name);
        }
        if (map.get("lore") instanceof List<?> lines) {
            lore = lines.stream().map(line -> mini.deserialize(String.valueOf(line))).toList();
        }
        glint = (Boolean) map.get("glint");
        if (map.get("data") instanceof Map<?, ?> values) {
            values.forEach((key, value) -> data.toMap().put(String.valueOf(key), value));
        }
    }
}
