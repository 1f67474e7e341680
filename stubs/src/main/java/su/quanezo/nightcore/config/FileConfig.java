// Stand-in for the framework's YAML file config (SnakeYAML): dotted paths over nested maps.
package su.quanezo.nightcore.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfig {

    private final File file;
    private final Map<String, Object> root;
    private boolean changed;

    private FileConfig(@NotNull File file, @NotNull Map<String, Object> root) {
        this.file = file;
        this.root = root;
        this.changed = !file.exists();
    }

    @NotNull
    public static FileConfig load(@NotNull String dir, @NotNull String name) {
        File file = new File(dir, name);
        Map<String, Object> root = new LinkedHashMap<>();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Object loaded = new Yaml().load(reader);
                if (loaded instanceof Map<?, ?> map) root = normalize(map);
            }
            catch (IOException exception) {
                throw new IllegalStateException("Could not read " + file, exception);
            }
        }
        return new FileConfig(file, root);
    }

    /**
     * Keys become strings, so a level key written as 1 reads the same as '1'.
     */
    @NotNull
    private static Map<String, Object> normalize(@NotNull Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map<?, ?> inner ? normalize(inner) : value));
        return result;
    }

    @NotNull
    private static String[] split(@NotNull String path) {
        return Arrays.stream(path.split("\\.")).filter(part -> !part.isEmpty()).toArray(String[]::new);
    }

    @Nullable
    public Object get(@NotNull String path) {
        Object current = this.root;
        for (String part : split(path)) {
            if (!(current instanceof Map<?, ?> map)) return null;
            current = map.get(part);
        }
        return current;
    }

    public boolean contains(@NotNull String path) {
        return this.get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public void set(@NotNull String path, @Nullable Object value) {
        if (value instanceof Writeable writeable) {
            this.remove(path);
            writeable.write(this, path);
            return;
        }
        String[] parts = split(path);
        Map<String, Object> current = this.root;
        for (int index = 0; index < parts.length - 1; index++) {
            Object next = current.get(parts[index]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[index], next);
            }
            current = (Map<String, Object>) next;
        }
        if (value == null) current.remove(parts[parts.length - 1]);
        else current.put(parts[parts.length - 1], plain(value));
        this.changed = true;
    }

    @NotNull
    private static Object plain(@NotNull Object value) {
        if (value instanceof Collection<?> collection) return new ArrayList<>(collection.stream().map(FileConfig::plain).toList());
        if (value instanceof int[] array) return new ArrayList<>(Arrays.stream(array).boxed().toList());
        if (value instanceof Object[] array) return new ArrayList<>(Arrays.stream(array).map(FileConfig::plain).toList());
        if (value instanceof Enum<?> constant) return constant.name();
        return value;
    }

    public void remove(@NotNull String path) {
        this.set(path, null);
    }

    @NotNull
    public Set<String> getSection(@NotNull String path) {
        Object value = split(path).length == 0 ? this.root : this.get(path);
        return value instanceof Map<?, ?> map ? new LinkedHashSet<>(map.keySet().stream().map(String::valueOf).toList()) : new LinkedHashSet<>();
    }

    @Nullable
    public String getString(@NotNull String path) {
        Object value = this.get(path);
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    public int getInt(@NotNull String path, int def) {
        return (int) this.getDouble(path, def);
    }

    public double getDouble(@NotNull String path, double def) {
        Object value = this.get(path);
        if (value instanceof Number number) return number.doubleValue();
        try {
            return value == null ? def : Double.parseDouble(String.valueOf(value).trim());
        }
        catch (NumberFormatException exception) {
            return def;
        }
    }

    public boolean getBoolean(@NotNull String path, boolean def) {
        Object value = this.get(path);
        return value == null ? def : Boolean.parseBoolean(String.valueOf(value));
    }

    @NotNull
    public List<String> getStringList(@NotNull String path) {
        Object value = this.get(path);
        if (value instanceof Collection<?> collection) return new ArrayList<>(collection.stream().map(String::valueOf).toList());
        return value == null || value instanceof Map ? new ArrayList<>() : new ArrayList<>(List.of(String.valueOf(value)));
    }

    @NotNull
    public Set<String> getStringSet(@NotNull String path) {
        return new LinkedHashSet<>(this.getStringList(path));
    }

    public int[] getIntArray(@NotNull String path) {
        return this.getStringList(path).stream().mapToInt(raw -> (int) Double.parseDouble(raw.trim())).toArray();
    }

    @NotNull
    public String getPath() {
        return this.file.getPath();
    }

    public boolean saveChanges() {
        if (!this.changed) return false;

        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(4096);
        File parent = this.file.getAbsoluteFile().getParentFile();
        try {
            Files.createDirectories(parent.toPath());
            try (Writer writer = Files.newBufferedWriter(this.file.toPath(), StandardCharsets.UTF_8)) {
                new Yaml(options).dump(this.root, writer);
            }
        }
        catch (IOException exception) {
            throw new IllegalStateException("Could not write " + this.file, exception);
        }
        this.changed = false;
        return true;
    }
}
