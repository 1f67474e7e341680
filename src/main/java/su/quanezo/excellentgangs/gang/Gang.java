/*
 * Holds a gang's in-memory state: identity, names, owner, level, bank, optional vault,
 * friendly-fire flag, members keyed by player UUID and pending invites keyed by invited player
 * UUID. Members point back to the gang through setGang, which the constructor, addMember and
 * removeMember keep in step with the member map. A chat prefix is cached from the gang
 * placeholders and recomputed when the name or level changes, and all gang messages go through it
 * when prefixes are enabled. The dirty flag is only changed by markDirty and markClean.
 */
package su.quanezo.excellentgangs.gang;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.gang.bank.GangBank;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.vault.GangVault;
import su.quanezo.nightcore.locale.entry.MessageLocale;
import su.quanezo.nightcore.locale.message.LangMessage;
import su.quanezo.nightcore.util.Players;
import su.quanezo.nightcore.util.placeholder.Replacer;

public class Gang {

    private final UUID                   id;
    private final GangBank               bank;
    /**
     * The constructor stores the caller's map reference as-is, so the caller and getMemberByIdMap
     * share the same live map.
     */
    private final Map<UUID, GangMember>  memberByIdMap;
    /**
     * Keyed by the invited player's UUID, so a second invite for the same player replaces the
     * first. Expired entries stay until removeExpiredInvites runs, directly or through hasInvite.
     */
    private final Map<UUID, GangInvite>  inviteMap;

    private       String                 idName;
    private       String                 name;
    private       UUID                   ownerId;
    private       GangLevel              level;
    @Nullable
    private       GangVault              vault;
    private       boolean                friendlyFire;

    /**
     * Cached result of applying this gang's placeholders to the configured internal prefix. It
     * holds old values until updatePrefix runs again.
     */
    @NotNull
    private String prefix;
    /**
     * No mutator here sets this flag, so callers must call markDirty after changing the gang.
     */
    private boolean dirty;

    /**
     * Points every supplied member at this gang. updatePrefix runs last, after every field is set,
     * so the placeholders never see a half-built gang.
     */
    public Gang(@NotNull UUID id,
                @NotNull String idName,
                @NotNull String name,
                @NotNull UUID ownerId,
                @NotNull GangLevel level,
                @NotNull GangBank bank,
                boolean friendlyFire,
                @NotNull Map<UUID, GangMember> memberByIdMap) {
        this.id = id;
        this.idName = idName;
        this.name = name;
        this.ownerId = ownerId;
        this.level = level;
        this.bank = bank;
        this.memberByIdMap = memberByIdMap;
        this.inviteMap = new HashMap<>();
        this.setFriendlyFire(friendlyFire);

        this.getMembers().forEach(member -> member.setGang(this));
        this.updatePrefix();
    }

    @NotNull
    public UnaryOperator<String> replacePlaceholders() {
        return GangsPlaceholders.GANG.replacer(this);
    }

    /**
     * rename and level call this. setOwnerId, setFriendlyFire and member changes do not, so
     * anything they affect in the prefix is refreshed only on a later call.
     */
    public void updatePrefix() {
        this.prefix = this.replacePlaceholders().apply(Config.GANG_PREFIX_INTERNAL.get());
    }

    /**
     * When the config disables gang prefixes, the locale's plain message is used. Otherwise the
     * cached prefix is attached.
     */
    @NotNull
    private LangMessage message(@NotNull MessageLocale locale) {
        if (!Config.GANG_PREFIX_ENABLED.get()) return locale.message();

        return locale.withPrefix(this.prefix);
    }

    public void rename(@NotNull String idName, @NotNull String name) {
        this.idName = idName;
        this.name = name;
        this.updatePrefix();
    }

    public void level(@NotNull GangLevel level) {
        this.level = level;
        this.updatePrefix();
    }

    public void sendInternalMessage(@NotNull MessageLocale locale) {
        this.sendInternalMessage(locale, null);
    }

    /**
     * Sends only to members who are online now, as found by getOnlinePlayers.
     */
    public void sendInternalMessage(@NotNull MessageLocale locale, @Nullable Consumer<Replacer> replacer) {
        this.sendMessage(locale, this.getOnlinePlayers(), replacer);
    }

    public void sendMessage(@NotNull MessageLocale locale, @NotNull CommandSender sender) {
        this.sendMessage(locale, sender, null);
    }

    public void sendMessage(@NotNull MessageLocale locale, @NotNull CommandSender sender, @Nullable Consumer<Replacer> replacer) {
        this.sendMessage(locale, List.of(sender), replacer);
    }

    /**
     * Gang placeholders are registered first and the caller's replacer second. A null replacer
     * means only gang placeholders are applied.
     */
    public void sendMessage(@NotNull MessageLocale locale, @NotNull Collection<? extends CommandSender> senders, @Nullable Consumer<Replacer> replacer) {
        this.message(locale).send(senders, replacer1 -> {
            replacer1.replace(this.replacePlaceholders());

            if (replacer != null) {
                replacer.accept(replacer1);
            }
        });
    }

    public void addInvite(@NotNull GangInvite invite) {
        this.inviteMap.put(invite.getPlayerId(), invite);
    }

    public boolean removeInvite(@NotNull GangInvite invite) {
        return this.removeInvite(invite.getPlayerId());
    }

    public boolean removeInvite(@NotNull UUID playerId) {
        return this.inviteMap.remove(playerId) != null;
    }

    /**
     * Removing through the values view deletes the matching entries from the backing map.
     */
    public void removeExpiredInvites() {
        this.inviteMap.values().removeIf(GangInvite::isExpired);
    }

    @Nullable
    public GangInvite getInvite(@NotNull UUID playerId) {
        return this.inviteMap.get(playerId);
    }

    /**
     * The back-reference is set before insertion. If a member with the same UUID already exists,
     * the map entry is replaced but the old object's gang link is left as it was.
     */
    public void addMember(@NotNull GangMember member) {
        member.setGang(this);
        this.memberByIdMap.put(member.getPlayerId(), member);
    }

    public boolean removeMember(@NotNull GangMember member) {
        return this.removeMember(member.getPlayerId());
    }

    public boolean removeMember(@NotNull Player player) {
        return this.removeMember(player.getUniqueId());
    }

    /**
     * Clears the gang link only when the UUID was present. For an unknown UUID it returns false
     * and changes nothing.
     */
    public boolean removeMember(@NotNull UUID playerId) {
        GangMember member = this.memberByIdMap.remove(playerId);
        if (member == null) return false;

        member.setGang(null);
        return true;
    }

    @NotNull
    public Set<Player> getOnlinePlayers() {
        return this.getMembers().stream().map(GangMember::getPlayer).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    @NotNull
    public Set<GangMember> getMembers() {
        return new HashSet<>(this.memberByIdMap.values());
    }

    @NotNull
    public Set<UUID> getMemberIds() {
        return new HashSet<>(this.memberByIdMap.keySet());
    }

    @NotNull
    public Set<String> getMemberNames() {
        return this.memberByIdMap.values().stream().map(GangMember::getName).collect(Collectors.toSet());
    }

    @Nullable
    public GangMember getMember(@NotNull String playerName) {
        // Linear, case-insensitive scan. If two names match when case is ignored, whichever the
        // map yields first is returned.
        return this.memberByIdMap.values().stream().filter(member -> member.getName().equalsIgnoreCase(playerName)).findFirst().orElse(null);
    }

    @Nullable
    public GangMember getMember(@NotNull Player player) {
        return this.getMember(player.getUniqueId());
    }

    @NotNull
    public Optional<GangMember> member(@NotNull Player player) {
        return Optional.ofNullable(this.getMember(player));
    }

    @Nullable
    public GangMember getMember(@NotNull UUID id) {
        return this.memberByIdMap.get(id);
    }

    @NotNull
    public Optional<GangMember> member(@NotNull UUID id) {
        return Optional.ofNullable(this.getMember(id));
    }

    /**
     * Throws NoSuchElementException if the owner UUID is not in the member map, for example after
     * setOwnerId to a non-member. getOwnerName has the same behaviour.
     */
    @NotNull
    public GangMember getOwnerMember() {
        return this.member(this.ownerId).orElseThrow();
    }

    public boolean hasInvite(@NotNull Player player) {
        return this.hasInvite(player.getUniqueId());
    }

    /**
     * Purges expired invites first, so an expired invite counts as absent. getInvite does not
     * purge and can return an expired invite.
     */
    public boolean hasInvite(@NotNull UUID playerId) {
        this.removeExpiredInvites();
        return this.inviteMap.containsKey(playerId);
    }

    public boolean isMember(@NotNull Player player) {
        return this.isMember(player.getUniqueId());
    }

    public boolean isMember(@NotNull UUID id) {
        return this.memberByIdMap.containsKey(id);
    }

    public boolean isOwner(@NotNull Player player) {
        return this.isOwner(player.getUniqueId());
    }

    public boolean isOwner(@NotNull UUID playerId) {
        return this.ownerId.equals(playerId);
    }

    /**
     * Non-members are never permitted. For members, their rank decides.
     */
    public boolean isPermitted(@NotNull Player player, @NotNull GangPermission permission) {
        return this.member(player).map(member -> member.isPermitted(permission)).orElse(false);
    }

    public int countMembers() {
        return this.memberByIdMap.size();
    }

    public int getMembersLimit() {
        return this.level.getMaxMembers();
    }

    /**
     * Uses >= so a gang at or over its limit counts as full. For example, with a limit of 10, both
     * 10 members and 12 members (after a lower limit) return true.
     */
    public boolean isMaxMembers() {
        return this.countMembers() >= this.getMembersLimit();
    }

    /**
     * Reflects only the level feature and does not depend on whether a vault object is set, which
     * hasVault checks.
     */
    public boolean isVaultUnlocked() {
        return this.level.hasFeature(LevelFeature.VAULT);
    }

    public int getVaultSize() {
        return this.level.getVaultSize();
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void markClean() {
        this.dirty = false;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean hasVault() {
        return this.vault != null;
    }

    /**
     * Returns null when the owner is offline.
     */
    @Nullable
    public Player getOwner() {
        return Players.getPlayer(this.ownerId);
    }

    @NotNull
    public String getOwnerName() {
        return this.getOwnerMember().getName();
    }

    @NotNull
    public UUID getId() {
        return id;
    }

    @NotNull
    public String getIdName() {
        return idName;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public UUID getOwnerId() {
        return ownerId;
    }

    /**
     * Does not check that the new owner is a member and does not refresh the prefix.
     */
    public void setOwnerId(@NotNull UUID ownerId) {
        this.ownerId = ownerId;
    }

    @NotNull
    public GangLevel getLevel() {
        return level;
    }

    @NotNull
    public GangBank getBank() {
        return bank;
    }

    /**
     * Throws IllegalStateException when no vault is set, so check hasVault first.
     */
    @NotNull
    public GangVault getVault() {
        if (this.vault == null) throw new IllegalStateException("Gang has no vault!");

        return vault;
    }

    public void setVault(@Nullable GangVault vault) {
        this.vault = vault;
    }

    public boolean isFriendlyFire() {
        return this.friendlyFire;
    }

    public void setFriendlyFire(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    /**
     * Returns the live map. Changes made through it skip the setGang linking done by addMember and
     * removeMember.
     */
    @NotNull
    public Map<UUID, GangMember> getMemberByIdMap() {
        return memberByIdMap;
    }
}
