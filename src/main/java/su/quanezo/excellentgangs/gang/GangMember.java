/*
 * A gang member record: a fixed player UUID plus a cached name, rank, last-login time and a link
 * to its gang. Gang sets that link through setGang. The Player object and online state are looked
 * up from the UUID on every call, never stored.
 */
package su.quanezo.excellentgangs.gang;

import java.util.Optional;
import java.util.UUID;
import java.util.function.UnaryOperator;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.nightcore.util.Players;
import su.quanezo.nightcore.util.profile.CachedProfile;
import su.quanezo.nightcore.util.profile.PlayerProfiles;

public class GangMember {

    private final UUID     playerId;

    private       String     playerName;
    private       Gang       gang;
    private       GangRank   rank;
    private       long       lastLogin;

    public GangMember(@NotNull UUID playerId, @NotNull String playerName, @NotNull GangRank rank, long lastLogin) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.setRank(rank);
        this.setLastLogin(lastLogin);
    }

    @NotNull
    public static GangMember create(@NotNull Player player, @NotNull GangRank rank) {
        // Copies the player's current name and stamps lastLogin with the current epoch
        // milliseconds.
        return new GangMember(player.getUniqueId(), player.getName(), rank, System.currentTimeMillis());
    }

    @NotNull
    public UnaryOperator<String> replacePlaceholders() {
        return GangsPlaceholders.MEMBER.replacer(this);
    }

    /**
     * Refreshes the last login and the stored name, so a renamed account's new name replaces the
     * cached one.
     */
    public void update(@NotNull Player player) {
        this.setLastLogin(System.currentTimeMillis());
        this.playerName = player.getName();
    }

    public boolean isPermitted(@NotNull GangPermission permission) {
        return this.rank.isPermitted(permission);
    }

    public boolean hasGang() {
        return this.gang != null;
    }

    public boolean isOnline() {
        return this.getPlayer() != null;
    }

    public boolean isPlayer(@NotNull Player player) {
        return this.playerId.equals(player.getUniqueId());
    }

    /**
     * Compares by identity with ==, so a different Gang object with the same id does not match.
     */
    public boolean isGang(@NotNull Gang gang) {
        return this.gang == gang;
    }

    @NotNull
    public CachedProfile getProfile() {
        // Builds a new profile from the stored UUID and name on each call. The name can be out of
        // date if update has not run since the player renamed.
        return PlayerProfiles.createProfile(this.playerId, this.playerName);
    }

    @Nullable
    public Player getPlayer() {
        return Players.getPlayer(this.playerId);
    }

    @NotNull
    public Optional<Player> player() {
        return Optional.ofNullable(this.getPlayer());
    }

    @NotNull
    public UUID getPlayerId() {
        return this.playerId;
    }

    @NotNull
    public String getName() {
        return this.playerName;
    }

    /**
     * Throws IllegalStateException while no gang is assigned, for example after removeMember, so
     * check hasGang first.
     */
    @NotNull
    public Gang getGang() {
        if (!this.hasGang()) throw new IllegalStateException("Gang is not assigned");

        return this.gang;
    }

    public void setGang(@Nullable Gang gang) {
        this.gang = gang;
    }

    @NotNull
    public GangRank getRank() {
        return this.rank;
    }

    public void setRank(@NotNull GangRank rank) {
        this.rank = rank;
    }

    public long getLastLogin() {
        return this.lastLogin;
    }

    /**
     * Values set by create and update are epoch milliseconds from System.currentTimeMillis.
     */
    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }
}
