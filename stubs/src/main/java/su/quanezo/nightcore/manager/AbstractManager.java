// Stand-in for the framework's manager base: setup and shutdown with the listeners, menus and tasks it added.
package su.quanezo.nightcore.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;

public abstract class AbstractManager<P extends NightPlugin> {

    protected final P plugin;

    private final List<AbstractListener<?>> listeners = new ArrayList<>();
    private final List<LinkedMenu<?, ?>>    menus = new ArrayList<>();
    private final List<BukkitTask>          tasks = new ArrayList<>();

    public AbstractManager(@NotNull P plugin) {
        this.plugin = plugin;
    }

    public void setup() {
        this.onLoad();
    }

    public void shutdown() {
        this.menus.forEach(LinkedMenu::closeAll);
        this.menus.clear();
        this.listeners.forEach(AbstractListener::unregisterListeners);
        this.listeners.clear();
        this.tasks.forEach(BukkitTask::cancel);
        this.tasks.clear();
        this.onShutdown();
    }

    protected abstract void onLoad();

    protected abstract void onShutdown();

    protected void addListener(@NotNull AbstractListener<?> listener) {
        listener.registerListeners();
        this.listeners.add(listener);
    }

    /**
     * Loads the menu's settings and default items from its file, writing what is missing.
     */
    @NotNull
    protected <M extends LinkedMenu<?, ?> & ConfigBased> M addMenu(@NotNull M menu, @NotNull String dir, @NotNull String file) {
        FileConfig config = FileConfig.load(new File(this.plugin.getDataFolder(), dir).getAbsolutePath(), file);
        menu.loadConfiguration(config, new MenuLoader(menu, config));
        config.saveChanges();
        this.menus.add(menu);
        return menu;
    }

    /**
     * Runs the task every interval, in seconds, off the main thread.
     */
    protected void addAsyncTask(@NotNull Runnable runnable, int interval) {
        long ticks = interval * 20L;
        this.tasks.add(this.plugin.getServer().getScheduler().runTaskTimerAsynchronously(this.plugin, runnable, ticks, ticks));
    }
}
