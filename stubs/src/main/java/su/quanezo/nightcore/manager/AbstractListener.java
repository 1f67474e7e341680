// Stand-in for the framework's listener base bound to a plug-in.
package su.quanezo.nightcore.manager;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.NightPlugin;

public abstract class AbstractListener<P extends NightPlugin> implements Listener {

    protected final P plugin;

    public AbstractListener(@NotNull P plugin) {
        this.plugin = plugin;
    }

    public void registerListeners() {
        this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
    }

    public void unregisterListeners() {
        HandlerList.unregisterAll(this);
    }
}
