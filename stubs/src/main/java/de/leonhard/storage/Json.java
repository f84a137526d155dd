// Small working replacement for SimplixStorage's Json file, on Gson.
package de.leonhard.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import de.leonhard.storage.internal.FlatFile;

public class Json extends FlatFile {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public Json(String name, String path) {
        super(name, path, "json", null);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<String, Object> read(String text) {
        return GSON.fromJson(text, LinkedHashMap.class);
    }

    @Override
    protected String write(Map<String, Object> data) {
        return GSON.toJson(data);
    }
}
