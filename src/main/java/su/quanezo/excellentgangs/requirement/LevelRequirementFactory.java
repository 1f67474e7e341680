/*
 * Maps requirement type names to loaders that build level requirements from config. onLoad
 * registers the currency loader. parse reads the type under path.Type, picks the loader for that
 * type, and passes it the same config, path and id. onShutdown removes every loader, so parse
 * fails until loadDefaults or register runs again.
 */
package su.quanezo.excellentgangs.requirement;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.requirement.impl.CurrencyLevelRequirement;
import su.quanezo.excellentgangs.requirement.type.ConfigurableLevelRequirement;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.manager.AbstractManager;

public class LevelRequirementFactory extends AbstractManager<GangsPlugin> {

    private final Map<String, Loader> loaderMap;

    public LevelRequirementFactory(@NotNull GangsPlugin plugin) {
        super(plugin);
        this.loaderMap = new HashMap<>();
    }

    @Override
    protected void onLoad() {
        this.loadDefaults();
    }

    @Override
    protected void onShutdown() {
        this.loaderMap.clear();
    }

    public void loadDefaults() {
        this.register(LevelRequirementTypes.CURRENCY, CurrencyLevelRequirement::read);
    }

    public void register(@NotNull String type, @NotNull Loader loader) {
        // Registering a type again replaces the earlier loader, so a custom loader can take over
        // "currency".
        this.loaderMap.put(type, loader);
    }

    @Nullable
    public Loader getLoader(@NotNull String type) {
        return this.loaderMap.get(type);
    }

    @NotNull
    public ConfigurableLevelRequirement parse(@NotNull FileConfig config, @NotNull String path, @NotNull String id) throws IllegalArgumentException {
        // A missing Type key reads as the default "null". No loader is registered under "null"
        // here, so it reaches the exception.
        String type = ConfigValue.create(path + "." + LevelRequirementConsts.PATH_TYPE, "null").read(config);

        Loader loader = this.getLoader(type);
        if (loader == null) {
            throw new IllegalArgumentException("Invalid requirement type '" + type + "'");
        }
        // The loader reads its own keys under the same path that holds Type.
        return loader.load(config, path, id);
    }

    /**
     * CurrencyLevelRequirement::read fits this shape.
     */
    public interface Loader {
        @NotNull ConfigurableLevelRequirement load(@NotNull FileConfig config, @NotNull String path, @NotNull String id);
    }
}
