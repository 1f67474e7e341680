/*
 * A condition on a gang: display text, a check against a gang, and methods to take its cost from a
 * gang and give it back.
 */
package su.quanezo.excellentgangs.api.level;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.gang.Gang;

public interface LevelRequirement {

    @NotNull String getDisplayName();

    @NotNull String getFormatted();

    boolean isMet(@NotNull Gang gang);

    void pay(@NotNull Gang gang);

    void refund(@NotNull Gang gang);
}
