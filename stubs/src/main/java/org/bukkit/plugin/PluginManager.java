// Stand-in for the Bukkit PluginManager: loads the plug-in from plugin.yml, runs events, keeps permissions.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {

    private record Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
    }

    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, Permission> permissions = new ConcurrentHashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public Plugin loadPlugin() {
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = PluginDescriptionFile.load(Objects.requireNonNull(in, "no plugin.yml on the classpath"));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this.server, description, new File(this.server.getWorldContainer(), "plugins/" + description.getName()));
            this.plugins.put(description.getName(), plugin);
            plugin.onLoad();
            return plugin;
        }
        catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load the plug-in", exception);
        }
    }

    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        }
        catch (Throwable throwable) {
            this.server.error("Error occurred while enabling " + plugin.getName(), throwable);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        }
        catch (Throwable throwable) {
            this.server.error("Error occurred while disabling " + plugin.getName(), throwable);
        }
        // Services the plug-in registered stay in the ServicesManager here; Bukkit also
        // unregisters them when a plug-in is disabled.
        this.handlers.removeIf(handler -> handler.plugin() == plugin);
        this.server.getScheduler().cancelTasks(plugin);
    }

    public void disablePlugins() {
        List<Plugin> loaded = new ArrayList<>(this.plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) this.disablePlugin(loaded.get(i));
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException when the plug-in is not enabled; this stub
        // registers the handlers anyway.
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.getParameterCount() != 1) continue;
            if (!Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            this.handlers.add(new Handler(listener, method, annotation, plugin));
        }
    }

    public void unregisterEvents(Listener listener) {
        this.handlers.removeIf(handler -> handler.listener() == listener);
    }

    public void callEvent(Event event) {
        List<Handler> called = this.handlers.stream()
            .filter(handler -> handler.method().getParameterTypes()[0].isAssignableFrom(event.getClass()))
            .sorted(Comparator.comparing(handler -> handler.annotation().priority()))
            .toList();
        for (Handler handler : called) {
            if (handler.annotation().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            }
            catch (InvocationTargetException | IllegalAccessException exception) {
                Throwable cause = exception instanceof InvocationTargetException ? exception.getCause() : exception;
                this.server.error("Could not pass event " + event.getEventName() + " to " + handler.plugin().getName(), cause);
            }
        }
    }

    public void addPermission(Permission permission) {
        // A permission with a name already in use replaces the old one here; Bukkit throws
        // IllegalArgumentException instead.
        this.permissions.put(permission.getName(), permission);
    }

    public void removePermission(Permission permission) {
        this.removePermission(permission.getName());
    }

    public void removePermission(String name) {
        this.permissions.remove(name);
    }

    public @Nullable Permission getPermission(String name) {
        return this.permissions.get(name);
    }

    public Collection<Permission> getPermissions() {
        return this.permissions.values();
    }
}
