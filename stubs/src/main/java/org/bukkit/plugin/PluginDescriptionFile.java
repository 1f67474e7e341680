// Stand-in for the Bukkit PluginDescriptionFile: the fields of plugin.yml.
package org.bukkit.plugin;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

public class PluginDescriptionFile {

    private final Map<String, Object> map;

    private PluginDescriptionFile(Map<String, Object> map) {
        this.map = map;
    }

    public static PluginDescriptionFile load(InputStream in) {
        // No required field is checked; Bukkit rejects a missing name, main or version.
        return new PluginDescriptionFile(new Yaml().load(in));
    }

    public String getName() {
        return Objects.toString(this.map.get("name"), null);
    }

    public String getMain() {
        return Objects.toString(this.map.get("main"), null);
    }

}
