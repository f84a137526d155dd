// Small working replacement for SimplixStorage's Yaml file, on SnakeYAML.
package de.leonhard.storage;

import java.io.InputStream;
import java.util.Map;

import de.leonhard.storage.internal.FlatFile;
import org.yaml.snakeyaml.DumperOptions;

public class Yaml extends FlatFile {

    public Yaml(String name, String path) {
        this(name, path, null);
    }

    /** Copies inputStream to the file when the file does not exist yet. */
    public Yaml(String name, String path, InputStream inputStream) {
        super(name, path, "yml", inputStream);
    }

    @Override
    protected Map<String, Object> read(String text) {
        return new org.yaml.snakeyaml.Yaml().load(text);
    }

    @Override
    protected String write(Map<String, Object> data) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new org.yaml.snakeyaml.Yaml(options).dump(data);
    }
}
