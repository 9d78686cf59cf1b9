// Stand-in for Paper's API: a section of a YAML configuration (keys of one level; a section may hold sections).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * The path is one key of this level, while in Bukkit's MemorySection a dotted path reaches
     * into nested sections.
     */
    public Object get(String path) {
        return values.get(path);
    }

    /** A null value removes the key. */
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            list.stream().filter(o -> o != null).forEach(o -> result.add(String.valueOf(o)));
        }
        return result;
    }

    public ItemStack getItemStack(String path) {
        return getSerializable(path, ItemStack.class);
    }

    public <T> T getSerializable(String path, Class<T> clazz) {
        Object value = get(path);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
