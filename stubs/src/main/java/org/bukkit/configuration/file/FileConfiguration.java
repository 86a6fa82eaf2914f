// Stand-in for Bukkit's YAML FileConfiguration, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/**
 * Holds no defaults and has no way to add any, unlike Bukkit's configurations.
 */
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public void load(Path file) {
        try {
            root = new Yaml().load(Files.readString(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(Path file) {
        try {
            Files.writeString(file, new Yaml().dumpAsMap(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) for (Object value : values) list.add(String.valueOf(value));
        return list;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /**
     * Numeric text gives 0 here, whereas Bukkit parses it.
     */
    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        node.put(keys[keys.length - 1], value);
    }
}
