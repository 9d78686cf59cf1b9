// Stand-in for Paper's API: the classes a YAML configuration may rebuild from their "==" maps.
package org.bukkit.configuration.serialization;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigurationSerialization {
    private static final Map<String, Class<? extends ConfigurationSerializable>> CLASSES = new ConcurrentHashMap<>();

    private ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        CLASSES.put(clazz.getName(), clazz);
    }

    /** Calls the registered class's static deserialize(Map); null, with the error printed, when it fails. */
    public static Object deserializeObject(Map<String, Object> map) {
        Class<?> clazz = CLASSES.get(String.valueOf(map.get("==")));
        try {
            if (clazz == null) {
                throw new IllegalArgumentException("no class registered as " + map.get("=="));
            }
            return clazz.getMethod("deserialize", Map.class).invoke(null, map);
        } catch (Exception e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            System.err.println("Could not deserialize " + map.get("==") + ": " + cause);
            return null;
        }
    }
}
