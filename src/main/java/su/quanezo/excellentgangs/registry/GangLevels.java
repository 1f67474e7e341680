/*
 * Keeps the loaded gang levels in a static registry keyed by level value and answers ordering
 * queries over them. After the levels are registered, updateInheritance gives each level the
 * features of the levels below it. It only sees the levels registered at the time it runs. The
 * lookups that find the first, latest, floor, next and previous level scan all values and compare
 * them by getValue.
 */
package su.quanezo.excellentgangs.registry;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.nightcore.bridge.registry.NightRegistry;

public class GangLevels {

    private static final NightRegistry<Integer, GangLevel> REGISTRY = new NightRegistry<>();

    public static void register(@NotNull GangLevel level) {
        // Keyed by getValue, so two levels with the same value use the same key.
        REGISTRY.register(level.getValue(), level);
    }

    public static void clear() {
        REGISTRY.clear();
    }

    public static void updateInheritance() {
        // Ascending order makes sure each level sees only features collected from lower levels.
        List<GangLevel> sortedLevels = getLevels().stream().sorted(Comparator.comparingInt(GangLevel::getValue)).toList();

        Set<LevelFeature> accumulatedFeatures = new HashSet<>();
        for (GangLevel level : sortedLevels) {
            // Inheriting before adding the level's own features means a level never receives its
            // own set. For levels 1 {A}, 2 {B} and 3 {C}, level 2 receives {A} and level 3
            // receives what levels 1 and 2 return from getFeatures.
            level.inheritFeatures(accumulatedFeatures);
            accumulatedFeatures.addAll(level.getFeatures());
        }
    }



    public static boolean isPresent() {
        return !REGISTRY.isEmpty();
    }

    public static int count() {
        return REGISTRY.size();
    }

    @Nullable
    public static GangLevel getLevel(int value) {
        return REGISTRY.byKey(value);
    }

    @NotNull
    public static Optional<GangLevel> level(int value) {
        return Optional.ofNullable(getLevel(value));
    }

    @NotNull
    public static Set<GangLevel> getLevels() {
        return REGISTRY.values();
    }

    @NotNull
    public static GangLevel getFirst() {
        // orElseThrow throws NoSuchElementException when no level is registered, so call isPresent
        // first.
        return REGISTRY.map().values().stream().min(Comparator.comparingInt(GangLevel::getValue)).orElseThrow();
    }

    @NotNull
    public static GangLevel getLatest() {
        return REGISTRY.map().values().stream().max(Comparator.comparingInt(GangLevel::getValue)).orElseThrow();
    }

    @NotNull
    public static GangLevel flooring(int value) {
        // Gives the highest level not above value. With levels 1, 5 and 10, value 7 gives 5, and
        // value 0 throws.
        return REGISTRY.map().values().stream().filter(other -> other.getValue() <= value).max(Comparator.comparingInt(GangLevel::getValue)).orElseThrow();
    }

    @Nullable
    public static GangLevel getNext(@NotNull GangLevel level) {
        // Gives the lowest-valued level that isAbove the given one, or null if there is none.
        return REGISTRY.map().values().stream().filter(other -> other.isAbove(level)).min(Comparator.comparingInt(GangLevel::getValue)).orElse(null);
    }

    @Nullable
    public static GangLevel getPrevious(@NotNull GangLevel level) {
        // Gives the highest-valued level that isUnder the given one, or null if there is none.
        return REGISTRY.map().values().stream().filter(other -> other.isUnder(level)).max(Comparator.comparingInt(GangLevel::getValue)).orElse(null);
    }
}
