/*
 * Builds the built-in gang ranks and gang levels as new lists on each call: five ranks, each
 * paired with its own permission set, and five levels, each pairing a display name, an icon, two
 * integer settings, the features it unlocks and its upgrade requirements. Both methods are static
 * and share no state, so they can be called in any order. Every permission, feature and
 * requirement set comes from Set.of, which throws at construction on a duplicate or null element.
 */
package su.quanezo.excellentgangs.util;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.api.level.LevelRequirement;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.excellentgangs.requirement.impl.CurrencyLevelRequirement;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class GangDefaults {

    /**
     * Returns the five default ranks from cadet to warlord, with the third constructor argument
     * rising 0, 5, 25, 50 and 1000 down the list. Each rank receives only the permissions in its
     * own set here, and warlord holds GangPermission.ALL instead of an explicit list.
     */
    @NotNull
    public static List<GangRank> getDefaultRanks() {
        Set<GangPermission> cadetPerms = Set.of(GangPermission.TELEPORT_TO_MEMBER, GangPermission.VIEW_MEMBER_INVENTORY);
        Set<GangPermission> operativePerms = Set.of(GangPermission.INVITE_MEMBER, GangPermission.VIEW_VAULT, GangPermission.VIEW_BANK);
        Set<GangPermission> specialistPerms = Set.of(GangPermission.USE_VAULT, GangPermission.DEPOSIT_TO_BANK);
        // Commander is the largest explicit set, with six permissions covering member management,
        // bank withdrawal, level upgrades and friendly fire.
        Set<GangPermission> commanderPerms = Set.of(GangPermission.PROMOTE_MEMBER, GangPermission.DEMOTE_MEMBER, GangPermission.KICK_MEMBER, GangPermission.WITHDRAW_FROM_BANK, GangPermission.UPGRADE_LEVEL, GangPermission.TOGGLE_FRIENDLY_FIRE);
        Set<GangPermission> warlordPerms = Set.of(GangPermission.ALL);

        return Lists.newList(
            new GangRank("cadet", TagWrappers.WHITE.wrap("Cadet"), 0, cadetPerms),
            new GangRank("operative", TagWrappers.SOFT_GREEN.wrap("Operative"), 5, operativePerms),
            new GangRank("specialist", TagWrappers.SOFT_BLUE.wrap("Specialist"), 25, specialistPerms),
            new GangRank("commander", TagWrappers.ORANGE.wrap("Commander"), 50, commanderPerms),
            new GangRank("warlord", TagWrappers.SOFT_RED.wrap("Warlord"), 1000, warlordPerms)
        );
    }

    /**
     * Returns levels 1 to 5 in ascending order. The two integers after the icon rise 3, 5, 7, 9,
     * 11 and 0, 0, 18, 45, 90. Level 1 has no features and no requirements.
     */
    @NotNull
    public static List<GangLevel> getDefaultLevels() {
        Set<LevelFeature> lvl1Features = Set.of();
        Set<LevelFeature> lvl2Features = Set.of(LevelFeature.RENAMING, LevelFeature.NAME_BASE_COLOR);
        Set<LevelFeature> lvl3Features = Set.of(LevelFeature.VAULT);
        Set<LevelFeature> lvl4Features = Set.of(LevelFeature.NAME_DECORATIONS);
        Set<LevelFeature> lvl5Features = Set.of(LevelFeature.NAME_GRADIENT_COLOR);

        Set<LevelRequirement> lvl1Requirements = Set.of();
        // Each higher level asks for a larger amount under the same two string keys: 5000, then 15
        // 000, 30 000 and 100 000.
        Set<LevelRequirement> lvl2Requirements = Set.of(new CurrencyLevelRequirement("money", "vault", 5000D));
        Set<LevelRequirement> lvl3Requirements = Set.of(new CurrencyLevelRequirement("money", "vault", 15_000D));
        Set<LevelRequirement> lvl4Requirements = Set.of(new CurrencyLevelRequirement("money", "vault", 30_000D));
        Set<LevelRequirement> lvl5Requirements = Set.of(new CurrencyLevelRequirement("money", "vault", 100_000D));

        // Each display name joins a colored material word to a gray parenthesized tag whose text
        // is white, so level 3 reads Gold (Lv. 3). The icon is a plain item of the matching
        // material, with a diamond standing for Platinum.
        return Lists.newList(
            new GangLevel(1, TagWrappers.WHITE.wrap("Iron") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.WHITE.wrap("Lv. 1") + ")"), NightItem.fromType(Material.IRON_INGOT), 3, 0, lvl1Features, lvl1Requirements),
            new GangLevel(2, TagWrappers.SOFT_ORANGE.wrap("Copper") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.WHITE.wrap("Lv. 2") + ")"), NightItem.fromType(Material.COPPER_INGOT), 5, 0, lvl2Features, lvl2Requirements),
            new GangLevel(3, TagWrappers.YELLOW.wrap("Gold") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.WHITE.wrap("Lv. 3") + ")"), NightItem.fromType(Material.GOLD_INGOT), 7, 18, lvl3Features, lvl3Requirements),
            new GangLevel(4, TagWrappers.SOFT_AQUA.wrap("Platinum") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.WHITE.wrap("Lv. 4") + ")"), NightItem.fromType(Material.DIAMOND), 9, 45, lvl4Features, lvl4Requirements),
            new GangLevel(5, TagWrappers.SOFT_GREEN.wrap("Emerald") + " " + TagWrappers.GRAY.wrap("(" + TagWrappers.WHITE.wrap("Lv. 5") + ")"), NightItem.fromType(Material.EMERALD), 11, 90, lvl5Features, lvl5Requirements)
        );
    }
}
