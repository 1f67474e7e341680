// Stand-in for the framework's player profile factory.
package su.quanezo.nightcore.util.profile;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class PlayerProfiles {

    @NotNull
    public static CachedProfile createProfile(@NotNull UUID playerId, @NotNull String name) {
        return new CachedProfile(playerId, name);
    }
}
