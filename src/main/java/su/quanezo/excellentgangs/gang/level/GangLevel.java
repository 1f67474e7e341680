/*
 * Holds one gang level: its number, display name, icon, member cap, vault size, feature set and
 * upgrade requirements, and saves itself back to config through write. Levels are compared only by
 * their number. An upgrade checks all requirements with isMetRequirements and charges them with
 * payForUpgrade as a separate call. The feature set is held live, so inheritFeatures and
 * getFeatures share it with callers.
 */
package su.quanezo.excellentgangs.gang.level;

import java.util.Set;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.api.level.LevelRequirement;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.requirement.type.ConfigurableLevelRequirement;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.config.Writeable;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;

public class GangLevel implements Writeable {

    /**
     * Level number; the sole basis for isAbove, isEqual and isUnder.
     */
    private final int            value;
    private final String         displayName;
    private final NightItem      icon;
    private final int            maxMembers;
    private final int            vaultSize;
    private final Set<LevelFeature>     features;
    private final Set<LevelRequirement> upgradeRequirements;

    public GangLevel(int value,
                     @NotNull String displayName,
                     @NotNull NightItem icon,
                     int maxMembers,
                     int vaultSize,
                     @NotNull Set<LevelFeature> features,
                     @NotNull Set<LevelRequirement> upgradeRequirements) {

        this.value = value;
        this.displayName = displayName;
        // The icon is copied on the way in and out, so outside edits never reach the stored item.
        this.icon = icon.copy();
        this.maxMembers = maxMembers;
        this.vaultSize = vaultSize;
        // Stored as passed, not copied; inheritFeatures adds to this same set.
        this.features = features;
        this.upgradeRequirements = upgradeRequirements;
    }

    @Override
    public void write(@NotNull FileConfig config, @NotNull String path) {
        config.set(path + ".DisplayName", this.displayName);
        config.set(path + ".Icon", this.icon);
        config.set(path + ".MaxMembers", this.maxMembers);
        config.set(path + ".VaultSize", this.vaultSize);
        config.set(path + ".Features", Lists.modify(this.features, Enum::name));

        // Clearing the section first drops requirement keys left from earlier saves that are no
        // longer in the set.
        config.remove(path + ".Requirements");
        this.upgradeRequirements.forEach(requirement -> {
            // Only configurable requirements carry an id to key them by; others are not written.
            if (requirement instanceof ConfigurableLevelRequirement levelRequirement) {
                config.set(path + ".Requirements." + levelRequirement.getId(), requirement);
            }
        });
    }

    @NotNull
    public UnaryOperator<String> replacePlaceholders() {
        return GangsPlaceholders.LEVEL.replacer(this);
    }

    public void inheritFeatures(@NotNull Set<LevelFeature> features) {
        this.features.addAll(features);
    }

    public boolean hasFeatures() {
        return !this.features.isEmpty();
    }

    public boolean isMetRequirements(@NotNull Gang gang) {
        // With no requirements allMatch returns true, so the level counts as met.
        return this.upgradeRequirements.stream().allMatch(requirement -> requirement.isMet(gang));
    }

    public void payForUpgrade(@NotNull Gang gang) {
        // Charges each requirement without checking it first; call isMetRequirements beforehand.
        this.upgradeRequirements.forEach(requirement -> requirement.pay(gang));
    }

    public boolean isAboveOrEqual(@NotNull GangLevel other) {
        // Example: values 3 and 3 give true through isEqual; 2 against 3 gives false.
        return isAbove(other) || isEqual(other);
    }

    public boolean isAbove(@NotNull GangLevel other) {
        return this.value > other.value;
    }

    public boolean isEqual(@NotNull GangLevel other) {
        return this.value == other.value;
    }

    public boolean isUnder(@NotNull GangLevel other) {
        // Swaps the operands: a.isUnder(b) holds when b's value is greater than a's.
        return other.isAbove(this);
    }

    public boolean hasFeature(@NotNull LevelFeature feature) {
        return this.features.contains(feature);
    }

    public boolean hasRequirements() {
        return !this.upgradeRequirements.isEmpty();
    }

    /* ================================ Gets ================================ */

    public int getValue() {
        return value;
    }

    @NotNull
    public String getDisplayName() {
        return displayName;
    }

    @NotNull
    public NightItem getIcon() {
        return icon.copy();
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public int getVaultSize() {
        return vaultSize;
    }

    @NotNull
    public Set<LevelFeature> getFeatures() {
        // Returns the live set, so changes made by the caller affect this level.
        return this.features;
    }

    @NotNull
    public Set<LevelRequirement> getUpgradeRequirements() {
        return this.upgradeRequirements;
    }
}
