/*
 * Builds a GangLevel from the config section at a path, using defaults for missing scalar keys and
 * parsing each child of Requirements through LevelRequirementFactory. A requirement that throws
 * IllegalArgumentException is logged through the plugin and skipped, so one bad entry does not
 * stop the rest of the level from loading.
 */
package su.quanezo.excellentgangs.gang.level;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.api.level.LevelRequirement;
import su.quanezo.excellentgangs.requirement.LevelRequirementFactory;
import su.quanezo.excellentgangs.requirement.type.ConfigurableLevelRequirement;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.util.Enums;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;

public class GangLevelLoader {

    private final GangsPlugin plugin;
    private final LevelRequirementFactory requirementFactory;

    public GangLevelLoader(@NotNull GangsPlugin plugin, @NotNull LevelRequirementFactory requirementFactory) {
        this.plugin = plugin;
        this.requirementFactory = requirementFactory;
    }

    @NotNull
    public GangLevel loadFromConfig(@NotNull FileConfig config, @NotNull String path, int value) {
        // Defaults: display name is the level number as text (level 5 shows "5"), an emerald icon,
        // 4 members and 9 vault slots.
        String displayName = ConfigValue.create(path + ".DisplayName", String.valueOf(value)).read(config);
        NightItem icon = ConfigValue.create(path + ".Icon", NightItem.fromType(Material.EMERALD)).read(config);
        int maxMembers = ConfigValue.create(path + ".MaxMembers", 4).read(config);
        int vaultSize = ConfigValue.create(path + ".VaultSize", 9).read(config);
        Set<LevelFeature> features = Lists.modify(config.getStringSet(path + ".Features"), raw -> Enums.get(raw, LevelFeature.class));
        // Drops null results from Enums.get, so only feature names it resolved are kept.
        features.removeIf(Objects::isNull);

        Set<LevelRequirement> upgradeRequirements = new HashSet<>();
        // Each child key serves both as the requirement id and as the last segment of its
        // sub-path.
        config.getSection(path + ".Requirements").forEach(sId -> {
            try {
                ConfigurableLevelRequirement requirement = this.requirementFactory.parse(config, path + ".Requirements." + sId, sId);

                upgradeRequirements.add(requirement);
            }
            catch (IllegalArgumentException exception) {
                // The message gives the config file path and the exception text, not the failing
                // requirement id.
                plugin.error(String.format("Could not load a level requirement in '%s'. Reason: %s", config.getPath(), exception.getMessage()));
            }
        });

        return new GangLevel(
            value,
            displayName,
            icon,
            maxMembers,
            vaultSize,
            features,
            upgradeRequirements
        );
    }
}
