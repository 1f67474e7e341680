// Stand-in for the framework's keyed registry.
package su.quanezo.nightcore.bridge.registry;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NightRegistry<K, V> {

    private final Map<K, V> map = new LinkedHashMap<>();

    public void register(@NotNull K key, @NotNull V value) {
        this.map.put(key, value);
    }

    public void clear() {
        this.map.clear();
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    public int size() {
        return this.map.size();
    }

    @Nullable
    public V byKey(@NotNull K key) {
        return this.map.get(key);
    }

    @NotNull
    public Set<V> values() {
        return new LinkedHashSet<>(this.map.values());
    }

    @NotNull
    public Map<K, V> map() {
        return this.map;
    }
}
