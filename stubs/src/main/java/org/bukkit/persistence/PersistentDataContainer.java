// Stand-in for Paper's API: custom values stored under namespaced keys ("namespace:key").
package org.bukkit.persistence;

import io.papermc.paper.persistence.PersistentDataContainerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements PersistentDataContainerView {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key.toString(), value);
    }

    @Override
    public boolean has(NamespacedKey key) {
        return values.containsKey(key.toString());
    }

    /** Null when the key is absent or holds another type. */
    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key.toString());
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    /** The values themselves, by "namespace:key", for saving and loading. */
    public Map<String, Object> toMap() {
        return values;
    }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }
}
