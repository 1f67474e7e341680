// Stand-in for the framework's plug-in base: config.yml with the config class, permissions, the lang file,
// the root command, the menu listener and reload.
package su.quanezo.nightcore;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.commands.command.NightCommand;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.config.PluginDetails;
import su.quanezo.nightcore.core.config.CoreLang;
import su.quanezo.nightcore.locale.LangContainer;
import su.quanezo.nightcore.locale.LangElement;
import su.quanezo.nightcore.ui.menu.MenuListener;

public abstract class NightPlugin extends JavaPlugin {

    protected NightCommand rootCommand;

    private PluginDetails details;
    private FileConfig    config;
    private FileConfig    lang;
    private MenuListener  menuListener;
    private String        prefix;

    @NotNull
    protected abstract PluginDetails getDefaultDetails();

    protected abstract void addRegistries();

    protected boolean disableCommandManager() {
        return false;
    }

    public abstract void enable();

    public abstract void disable();

    @Override
    public final void onEnable() {
        this.details = this.getDefaultDetails();
        this.config = FileConfig.load(this.getDataFolder().getAbsolutePath(), "config.yml");
        this.prefix = ConfigValue.create("Plugin.Prefix", "<gold>" + this.details.getName() + "</gold> <dark_gray>»</dark_gray>").read(this.config);
        if (this.details.getConfigClass() != null) {
            staticValues(this.details.getConfigClass(), ConfigValue.class).forEach(value -> value.read(this.config));
        }
        this.config.saveChanges();

        if (this.details.getPermissionsClass() != null) {
            staticValues(this.details.getPermissionsClass(), Permission.class).forEach(permission -> {
                if (this.getServer().getPluginManager().getPermission(permission.getName()) == null) {
                    this.getServer().getPluginManager().addPermission(permission);
                }
            });
        }

        this.lang = FileConfig.load(new File(this.getDataFolder(), "lang").getAbsolutePath(), "messages_en.yml");
        this.registerLang(CoreLang.class);
        this.addRegistries();

        this.menuListener = new MenuListener();
        this.getServer().getPluginManager().registerEvents(this.menuListener, this);

        if (!this.disableCommandManager()) {
            this.rootCommand = NightCommand.forPlugin(this, builder -> builder.branch(Commands.literal("reload")
                .description(CoreLang.COMMAND_RELOAD_DESC)
                .executes((context, arguments) -> this.doReload(context.getSender()))));
        }
        this.enable();
        this.lang.saveChanges();
    }

    @Override
    public final void onDisable() {
        this.disable();
        if (this.rootCommand != null) {
            this.rootCommand.unregister();
            this.rootCommand = null;
        }
        HandlerList.unregisterAll(this.menuListener);
        this.getServer().getScheduler().cancelTasks(this);
    }

    public boolean doReload(@NotNull CommandSender sender) {
        this.onDisable();
        this.onEnable();
        CoreLang.PLUGIN_RELOADED.withPrefix(this).send(sender);
        return true;
    }

    protected void registerLang(@NotNull Class<? extends LangContainer> type) {
        staticValues(type, LangElement.class).forEach(element -> element.load(this, this.lang));
    }

    /**
     * Loads the container's entries; the lang file is written once enable() has run.
     */
    public void injectLang(@NotNull LangContainer container) {
        this.registerLang(container.getClass());
    }

    @NotNull
    private static <T> List<T> staticValues(@NotNull Class<?> type, @NotNull Class<T> valueType) {
        List<T> values = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !valueType.isAssignableFrom(field.getType())) continue;
            try {
                field.setAccessible(true);
                values.add(valueType.cast(field.get(null)));
            }
            catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return values;
    }

    public void runTask(@NotNull Runnable runnable) {
        this.getServer().getScheduler().runTask(this, runnable);
    }

    public void runTaskAsync(@NotNull Consumer<BukkitTask> consumer) {
        CompletableFuture<BukkitTask> task = new CompletableFuture<>();
        task.complete(this.getServer().getScheduler().runTaskAsynchronously(this, () -> consumer.accept(task.join())));
    }

    public void info(@NotNull String message) {
        this.getLogger().info(message);
    }

    public void error(@NotNull String message) {
        this.getLogger().severe(message);
    }

    @NotNull
    public PluginDetails getDetails() {
        return this.details;
    }

    @NotNull
    public FileConfig getConfig() {
        return this.config;
    }

    @Nullable
    public String getPrefix() {
        return this.prefix;
    }
}
