// Stand-in for the Bukkit ServicesManager: one provider per service class.
package org.bukkit.plugin;

import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServicesManager {

    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public <T> void register(Class<T> service, T provider) {
        // Replaces any earlier provider; Bukkit keeps all, ranked by priority.
        this.providers.put(service, provider);
    }

    public <T> @Nullable T load(Class<T> service) {
        return service.cast(this.providers.get(service));
    }
}
