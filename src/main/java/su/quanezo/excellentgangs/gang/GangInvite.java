package su.quanezo.excellentgangs.gang;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.util.TimeUtil;

/**
 * Records an invitation for one player and the time it stops being valid. isExpired asks TimeUtil
 * whether that timestamp has passed, and Gang uses this to purge stale invites.
 */
public class GangInvite {

    private final UUID playerId;
    private final long expireDate;

    public GangInvite(@NotNull UUID playerId, long expireDate) {
        this.playerId = playerId;
        this.expireDate = expireDate;
    }

    public boolean isExpired() {
        return TimeUtil.isPassed(this.expireDate);
    }

    @NotNull
    public UUID getPlayerId() {
        return this.playerId;
    }

    public long getExpireDate() {
        return this.expireDate;
    }
}
