// Stand-in for Paper's API: a YAML configuration over SnakeYAML. Serializable objects are written as maps
// whose "==" key names their class, and read back through that class's static deserialize(Map).
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file cannot be read; the error is printed. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        // A missing file is reported here too, while Bukkit returns the empty configuration
        // silently for a missing file and reports only other read or YAML errors.
        try {
            configuration.load(file);
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return configuration;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(plain(this));
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try {
            data = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        values.clear();
        // A top level that is not a map leaves the configuration empty without an error, while
        // Bukkit throws InvalidConfigurationException for it.
        if (data instanceof Map<?, ?> map) {
            fill(this, map);
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            Object read = read(value);
            if (read instanceof Map<?, ?> child) {
                ConfigurationSection sub = new ConfigurationSection();
                fill(sub, child);
                read = sub;
            }
            section.set(String.valueOf(key), read);
        });
    }

    private static Object read(Object value) {
        if (value instanceof List<?> list) {
            List<Object> result = new ArrayList<>();
            list.forEach(item -> result.add(read(item)));
            return result;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> result = new LinkedHashMap<>();
            map.forEach((key, item) -> result.put(String.valueOf(key), read(item)));
            return result.containsKey("==") ? ConfigurationSerialization.deserializeObject(result) : result;
        }
        return value;
    }

    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection section) {
            return plain(section.getValues());
        }
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("==", serializable.getClass().getName());
            result.putAll(serializable.serialize());
            return plain(result);
        }
        if (value instanceof Object[] array) {
            return plain(Arrays.asList(array));
        }
        if (value instanceof Collection<?> collection) {
            List<Object> result = new ArrayList<>();
            collection.forEach(item -> result.add(plain(item)));
            return result;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> result = new LinkedHashMap<>();
            map.forEach((key, item) -> result.put(String.valueOf(key), plain(item)));
            return result;
        }
        return value;
    }
}
