// Small working replacement for SimplixStorage's file base: a map of nested maps kept in one file,
// read by dotted paths. A read first reloads the file when it changed on disk; set writes it back.
package de.leonhard.storage.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FlatFile {

    private final File file;
    private Map<String, Object> data;
    private long modified;
    private long length;

    protected FlatFile(String name, String path, String extension, InputStream defaults) {
        file = new File(path, name + "." + extension);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                if (defaults != null) {
                    Files.copy(defaults, file.toPath());
                } else {
                    Files.writeString(file.toPath(), write(new LinkedHashMap<>()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        forceReload();
    }

    protected abstract Map<String, Object> read(String text);

    protected abstract String write(Map<String, Object> data);

    public synchronized void forceReload() {
        try {
            data = read(Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (data == null) {
            data = new LinkedHashMap<>();
        }
        modified = file.lastModified();
        length = file.length();
    }

    private synchronized Object get(String key) {
        if (file.lastModified() != modified || file.length() != length) {
            forceReload();
        }
        Object node = data;
        for (String part : key.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(part);
        }
        return node;
    }

    public boolean contains(String key) {
        return get(key) != null;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        return (int) getDouble(key);
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number number ? number.doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        if (get(key) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    /** The keys right under that path, in file order. */
    public Set<String> singleLayerKeySet(String key) {
        Set<String> keys = new LinkedHashSet<>();
        if (get(key) instanceof Map<?, ?> map) {
            map.keySet().forEach(name -> keys.add(String.valueOf(name)));
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    public synchronized void set(String key, Object value) {
        get(key);
        Map<String, Object> node = data;
        String[] parts = key.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(node.get(parts[i]) instanceof Map)) {
                node.put(parts[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(parts[i]);
        }
        node.put(parts[parts.length - 1], value);
        try {
            Files.writeString(file.toPath(), write(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modified = file.lastModified();
        length = file.length();
    }

    public void setDefault(String key, Object value) {
        if (!contains(key)) {
            set(key, value);
        }
    }
}
