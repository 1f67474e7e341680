/*
 * Keeps the loaded gang ranks in a public static registry keyed by rank id and ordered by
 * priority. After the ranks are registered, updateInheritance passes permissions upward from low
 * to high priority. The lowest, highest, next and previous lookups scan every registered rank.
 * Because REGISTRY is public, code can change it without calling register.
 */
package su.quanezo.excellentgangs.registry;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.nightcore.bridge.registry.NightRegistry;

public class GangRanks {

    public static final NightRegistry<String, GangRank> REGISTRY = new NightRegistry<>();

    public static void register(@NotNull GangRank rank) {
        REGISTRY.register(rank.getId(), rank);
    }

    public static void clear() {
        REGISTRY.clear();
    }

    public static void updateInheritance() {
        // Ranks with equal priority are sorted however values() yields them, and the later one
        // inherits the earlier one's permissions.
        List<GangRank> sortedRanks = REGISTRY.values().stream().sorted(Comparator.comparingInt(GangRank::getPriority)).toList();

        Set<GangPermission> accumulatedPermissions = new HashSet<>();
        for (GangRank rank : sortedRanks) {
            // For priorities 1 {CHAT}, 5 {INVITE} and 10 {}, rank 10 receives CHAT and INVITE, and
            // rank 1 receives nothing.
            rank.inheritPermissions(accumulatedPermissions);
            accumulatedPermissions.addAll(rank.getPermissions());
        }
    }

    public static boolean isPresent() {
        return !REGISTRY.isEmpty();
    }

    public static int countRegistered() {
        return REGISTRY.size();
    }

    @Nullable
    public static GangRank getById(@NotNull String id) {
        return REGISTRY.byKey(id);
    }

    @NotNull
    public static Optional<GangRank> byId(@NotNull String id) {
        return Optional.ofNullable(getById(id));
    }

    @NotNull
    public static GangRank getLowestRank() {
        // Throws NoSuchElementException when no rank is registered.
        return REGISTRY.map().values().stream().min(Comparator.comparingInt(GangRank::getPriority)).orElseThrow();
    }

    @NotNull
    public static GangRank getHighestRank() {
        return REGISTRY.map().values().stream().max(Comparator.comparingInt(GangRank::getPriority)).orElseThrow();
    }

    @Nullable
    public static GangRank getNextRank(@NotNull GangRank rank) {
        // Gives null for the top rank. Otherwise it gives the lowest-priority rank that isAbove
        // the given one.
        return REGISTRY.map().values().stream().filter(other -> other.isAbove(rank)).min(Comparator.comparingInt(GangRank::getPriority)).orElse(null);
    }

    @Nullable
    public static GangRank getPreviousRank(@NotNull GangRank rank) {
        // Gives null for the bottom rank. Otherwise it gives the highest-priority rank that
        // isUnder the given one.
        return REGISTRY.map().values().stream().filter(other -> other.isUnder(rank)).max(Comparator.comparingInt(GangRank::getPriority)).orElse(null);
    }
}
