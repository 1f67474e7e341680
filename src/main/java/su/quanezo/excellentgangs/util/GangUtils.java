/*
 * Provides static helpers for gang names, bank currencies and level display text. Name checks use
 * a regex kept in a static field, so setNamePattern must run before isValidName, which otherwise
 * has no pattern to match against. The currency checks read the configured allowed list on each
 * call. The two format methods turn a level's requirements or features into text for display.
 */
package su.quanezo.excellentgangs.util;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.api.level.LevelRequirement;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.nightcore.bridge.currency.Currency;
import su.quanezo.nightcore.core.config.CoreLang;

public class GangUtils {

    private static Pattern namePattern;

    /**
     * Compiles the pattern and replaces any earlier one. An invalid regex throws
     * PatternSyntaxException, and the old pattern stays in place.
     */
    public static void setNamePattern(@NotNull String pattern) {
        namePattern = Pattern.compile(pattern);
    }

    /**
     * matches() needs the whole name to fit, so with the pattern [a-z]{3,8} the name abc passes
     * but abc1 fails.
     */
    public static boolean isValidName(@NotNull String name) {
        Matcher matcher = namePattern.matcher(name);
        return matcher.matches();
    }

    public static boolean isAllowedBankCurrency(@NotNull Currency currency) {
        return isAllowedBankCurrency(currency.getInternalId());
    }

    /**
     * A "*" entry in the configured list allows every currency id; otherwise the id must appear in
     * the list exactly.
     */
    public static boolean isAllowedBankCurrency(@NotNull String currencyId) {
        return Config.BANK_ALLOWED_CURRENCIES.get().contains(currencyId) || Config.BANK_ALLOWED_CURRENCIES.get().contains("*");
    }

    @NotNull
    public static String formatRequirements(@NotNull GangLevel level) {
        if (!level.hasRequirements()) return CoreLang.OTHER_NONE.text();

        // Requirements are sorted by display name, so the comma-joined text keeps a stable order
        // whatever the set's iteration order.
        return level.getUpgradeRequirements().stream()
            .sorted(Comparator.comparing(LevelRequirement::getDisplayName))
            .map(LevelRequirement::getFormatted)
            .collect(Collectors.joining(", "));
    }

    @NotNull
    public static String formatFeatures(@NotNull GangLevel level) {
        if (level.getFeatures().isEmpty()) return Lang.OTHER_LEVEL_FEATURE_EMPTY.text();

        // Sorting by ordinal lists features in enum declaration order. Each feature becomes one
        // line from the available or unavailable template, chosen by hasFeature, with %name%
        // filled by the localized feature name.
        return level.getFeatures().stream()
            .sorted(Comparator.comparingInt(Enum::ordinal))
            .map(feature -> (level.hasFeature(feature) ? Lang.OTHER_LEVEL_FEATURE_AVAILABLE : Lang.OTHER_LEVEL_FEATURE_UNAVAILABLE).text()
                .replace("%name%", Lang.OTHER_LEVEL_FEATURE_NAME.getLocalized(feature)))
            .collect(Collectors.joining("\n"));
    }
}
