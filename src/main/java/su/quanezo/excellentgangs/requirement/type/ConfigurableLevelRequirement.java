/*
 * Base for level requirements that save themselves to config, holding a type name and an id. write
 * is final: it always sets Type first and then calls writeAdditional for the subclass's keys. That
 * Type value is what LevelRequirementFactory.parse reads to choose a loader.
 */
package su.quanezo.excellentgangs.requirement.type;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.api.level.LevelRequirement;
import su.quanezo.excellentgangs.requirement.LevelRequirementConsts;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.config.Writeable;

public abstract class ConfigurableLevelRequirement implements LevelRequirement, Writeable {

    protected final String type;
    protected final String id;

    public ConfigurableLevelRequirement(@NotNull String type, @NotNull String id) {
        this.type = type;
        this.id = id;
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    @NotNull
    public String getType() {
        return this.type;
    }

    @Override
    public final void write(@NotNull FileConfig config, @NotNull String path) {
        config.set(path + "." + LevelRequirementConsts.PATH_TYPE, this.type);
        this.writeAdditional(config, path);
    }

    /**
     * Keys go under the same path next to Type, and they must match what the type's loader reads
     * back.
     */
    protected abstract void writeAdditional(@NotNull FileConfig config, @NotNull String path);
}
