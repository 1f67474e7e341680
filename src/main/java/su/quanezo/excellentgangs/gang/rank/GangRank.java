/*
 * Models one gang rank: an id, display name, numeric priority and a set of granted permissions.
 * read builds a rank from a config section, write stores it back under the same keys, and ranks
 * are ordered by priority alone.
 */
package su.quanezo.excellentgangs.gang.rank;

import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.config.Writeable;
import su.quanezo.nightcore.util.Enums;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.StringUtil;

public class GangRank implements Writeable {

    private final String id;
    private final String name;
    private final int    priority;

    private final Set<GangPermission> permissions;

    public GangRank(@NotNull String id, @NotNull String name, int priority, @NotNull Set<GangPermission> permissions) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        // The set is stored as given; inheritPermissions and getPermissions callers change
        // this same set.
        this.permissions = permissions;
    }

    @NotNull
    public static GangRank read(@NotNull FileConfig config, @NotNull String path, @NotNull String id) {
        // A missing Name falls back to the id run through capitalizeUnderscored; a missing
        // Priority falls back to 0.
        String name = ConfigValue.create(path + ".Name", StringUtil.capitalizeUnderscored(id)).read(config);
        int priority = ConfigValue.create(path + ".Priority", 0).read(config);

        // Each listed string is mapped to a GangPermission; entries that map to null are dropped
        // on the next line, so an unrecognised name is left out of the rank.
        Set<GangPermission> permissions = Lists.modify(config.getStringSet(path + ".Permissions"),
            raw -> Enums.get(raw, GangPermission.class)
        );
        permissions.removeIf(Objects::isNull);

        return new GangRank(id, name, priority, permissions);
    }

    @Override
    public void write(@NotNull FileConfig config, @NotNull String path) {
        config.set(path + ".Name", this.name);
        config.set(path + ".Priority", this.priority);
        // Stored as enum names, the same form read maps back.
        config.set(path + ".Permissions", Lists.modify(this.permissions, Enum::name));
    }

    public void inheritPermissions(@NotNull Set<GangPermission> permissions) {
        this.permissions.addAll(permissions);
    }

    public boolean isPermitted(@NotNull GangPermission permission) {
        // Holding ALL passes every check, whatever else the set contains.
        return this.permissions.contains(permission) || this.permissions.contains(GangPermission.ALL);
    }

    /**
     * Only priority is compared, a higher number ranking higher: priority 3 against 1 is above, 2
     * against 2 is equal but not above.
     */
    public boolean isAboveOrEqual(@NotNull GangRank other) {
        return this.isAbove(other) || this.isEqual(other);
    }

    public boolean isAbove(@NotNull GangRank other) {
        return this.priority > other.priority;
    }

    public boolean isEqual(@NotNull GangRank other) {
        return this.priority == other.priority;
    }

    public boolean isUnder(@NotNull GangRank other) {
        // Equal priorities are neither above nor under each other.
        return other.isAbove(this);
    }

    @NotNull
    public String getId() {
        return this.id;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    public int getPriority() {
        return this.priority;
    }

    @NotNull
    public Set<GangPermission> getPermissions() {
        return this.permissions;
    }
}
