/*
 * Keeps every loaded gang in memory, indexed three ways (by UUID, by id name and by member player
 * UUID), and carries out each player-facing gang action against those indexes. On load it reads
 * ranks and levels from YAML files, fills gangs and their vaults from the data handler on an async
 * task, registers listeners and schedules a periodic async save. Action methods check membership,
 * rank permissions and level features in turn, and on the first failed check they send a Lang
 * message and return false; otherwise they change the gang and return true. Most actions only mark
 * the gang dirty for the periodic save, while creation, rename and disband also write to the data
 * handler at once on an async task.
 */
package su.quanezo.excellentgangs.gang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.dialog.GangDialogs;
import su.quanezo.excellentgangs.gang.bank.GangBank;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.gang.level.GangLevelLoader;
import su.quanezo.excellentgangs.gang.listener.GenericGangListener;
import su.quanezo.excellentgangs.gang.listener.PaperGangListener;
import su.quanezo.excellentgangs.gang.listener.SpigotGangListener;
import su.quanezo.excellentgangs.gang.menu.GangMenu;
import su.quanezo.excellentgangs.gang.menu.LevelsMenu;
import su.quanezo.excellentgangs.gang.menu.MemberInventoryMenu;
import su.quanezo.excellentgangs.gang.menu.MemberMenu;
import su.quanezo.excellentgangs.gang.menu.VaultMenu;
import su.quanezo.excellentgangs.gang.rank.GangPermission;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.excellentgangs.gang.vault.GangVault;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.excellentgangs.registry.GangRanks;
import su.quanezo.excellentgangs.requirement.LevelRequirementFactory;
import su.quanezo.excellentgangs.util.GangDefaults;
import su.quanezo.excellentgangs.util.GangUtils;
import su.quanezo.nightcore.bridge.currency.Currency;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.integration.currency.EconomyBridge;
import su.quanezo.nightcore.manager.AbstractManager;
import su.quanezo.nightcore.util.Numbers;
import su.quanezo.nightcore.util.Strings;
import su.quanezo.nightcore.util.TimeUtil;
import su.quanezo.nightcore.util.Version;
import su.quanezo.nightcore.util.text.night.NightMessage;

public class GangManager extends AbstractManager<GangsPlugin> {

    /**
     * Handed to each GangLevelLoader so level requirements can be built while levels.yml is read.
     */
    private final LevelRequirementFactory requirementFactory;

    /**
     * Primary index: getGangs and saveGangs read its values, so a gang that is not in this map is
     * never written by the periodic save.
     */
    private final Map<UUID, Gang>       gangByIdMap;
    /**
     * Keyed by the id name derived from the display name, not by the display name itself;
     * uniqueness checks and renames go through this map.
     */
    private final Map<String, Gang>     gangByNameMap;
    /**
     * Maps a player UUID to their GangMember, whose getGang gives the gang. A player absent from
     * this map counts as being in no gang for every lookup below.
     */
    private final Map<UUID, GangMember> gangByMemberMap;

    /**
     * Built once in loadUI from files under /menu/, and reused by the open methods below.
     */
    private GangMenu       gangMenu;
    private MemberMenu     memberMenu;
    private MemberInventoryMenu memberInventoryMenu;
    private VaultMenu      vaultMenu;
    private LevelsMenu     levelsMenu;

    /**
     * Becomes true only after the async load has filled the maps. Creation is refused until then,
     * so a new name cannot clash with a stored gang that has not been read yet.
     */
    private boolean loaded;

    public GangManager(@NotNull GangsPlugin plugin, @NotNull LevelRequirementFactory requirementFactory) {
        super(plugin);
        this.requirementFactory = requirementFactory;

        // Concurrent maps because the asynchronous gang load writes them while the main thread
        // reads them.
        this.gangByIdMap = new ConcurrentHashMap<>();
        this.gangByNameMap = new ConcurrentHashMap<>();
        this.gangByMemberMap = new ConcurrentHashMap<>();
    }

    @Override
    protected void onLoad() {
        // Ranks and levels load first because the checks below stop the whole load with an
        // IllegalStateException if either registry is empty.
        this.loadUI();
        this.loadRanks();
        this.loadLevels();

        // After these checks the rest of the manager can assume at least one rank and one level
        // are registered.
        if (!GangRanks.isPresent()) throw new IllegalStateException("No gang ranks present!");
        if (!GangLevels.isPresent()) throw new IllegalStateException("No gang levels present!");

        // Gangs load off the main thread. Until loadGangs finishes, lookups see partial or empty
        // maps and loaded stays false.
        this.plugin.runTaskAsync(task -> this.loadGangs());

        this.addListener(new GenericGangListener(this.plugin, this));
        // Paper servers get the Paper listener and any other server gets the Spigot listener; the
        // generic listener is added in both cases.
        if (Version.isPaper()) {
            this.addListener(new PaperGangListener(this.plugin, this));
        }
        else this.addListener(new SpigotGangListener(this.plugin, this));

        // Runs asynchronously at the configured interval and writes only gangs marked dirty.
        this.addAsyncTask(this::saveGangs, Config.GENERAL_GANG_SAVE_INTERVAL.get());
    }

    @Override
    protected void onShutdown() {
        // Saving has to come before the clear, because saveGangs reads gangs from gangByIdMap and
        // would find nothing afterwards.
        this.saveGangs();

        this.gangByIdMap.clear();
        this.gangByNameMap.clear();
        this.gangByMemberMap.clear();

        GangRanks.clear();
        GangLevels.clear();

        // Reset so that after a reload, gang creation is blocked again until the gangs are loaded
        // once more.
        this.loaded = false;
    }

    private void loadUI() {
        this.gangMenu = this.addMenu(new GangMenu(this.plugin, this), "/menu/", "gang_main.yml");
        this.memberMenu = this.addMenu(new MemberMenu(this.plugin, this), "/menu/", "gang_member.yml");
        this.memberInventoryMenu = this.addMenu(new MemberInventoryMenu(this.plugin, this), "/menu/", "member_inventory.yml");
        this.vaultMenu = this.addMenu(new VaultMenu(this.plugin, this), "/menu/", "gang_vault.yml");
        this.levelsMenu = this.addMenu(new LevelsMenu(this.plugin, this), "/menu/", "gang_levels.yml");
    }

    private void loadRanks() {
        // Opened from the plugin data folder. saveChanges afterwards writes back any default ranks
        // that the overload below added.
        FileConfig config = FileConfig.load(this.plugin.getDataFolder().getAbsolutePath(), "ranks.yml");

        this.loadRanks(config, "");
        config.saveChanges();
    }

    private void loadRanks(@NotNull FileConfig config, @NotNull String path) {
        // When the file holds no ranks at all, the default ranks are written into the config
        // first, so the loop below always has entries to read.
        if (config.getSection(path).isEmpty()) {
            GangDefaults.getDefaultRanks().forEach(rank -> config.set(path + "." + rank.getId(), rank));
        }

        config.getSection(path).forEach(sId -> {
            // Keys that Strings.varStyle cannot turn into an id are logged and skipped; every
            // other key is read and registered under the converted id.
            String id = Strings.varStyle(sId).orElse(null);
            if (id == null) {
                this.plugin.error("Invalid rank ID '" + sId + "'!");
                return;
            }

            GangRank rank = GangRank.read(config, path + "." + sId, id);
            GangRanks.register(rank);
        });

        // Called once, after every rank is registered, so it works on the full set.
        GangRanks.updateInheritance();
        this.plugin.info("Loaded " + GangRanks.countRegistered() + " ranks.");
    }

    private void loadLevels() {
        FileConfig config = FileConfig.load(this.plugin.getDataFolder().getAbsolutePath(), "levels.yml");

        this.loadLevels(config, "");
        config.saveChanges();
    }

    private void loadLevels(@NotNull FileConfig config, @NotNull String path) {
        // Default levels are keyed by their numeric value, which matches how the loop below parses
        // keys.
        if (config.getSection(path).isEmpty()) {
            GangDefaults.getDefaultLevels().forEach(level -> config.set(path + "." + level.getValue(), level));
        }

        GangLevelLoader levelLoader = new GangLevelLoader(this.plugin, this.requirementFactory);

        for (String sId : config.getSection(path)) {
            // Each section key is a level number. A key that does not parse yields 0, and it is
            // skipped like any zero or negative value. For example, "3" loads level 3, while "-1"
            // or "abc" only logs an error.
            int value = Numbers.getAnyInteger(sId, 0);
            if (value <= 0) {
                this.plugin.error("Invalid gang's level value '" + sId + "'.");
                continue;
            }

            GangLevel level = levelLoader.loadFromConfig(config, path + "." + sId, value);
            GangLevels.register(level);
        }

        // Runs after all levels are registered, so it sees the complete set.
        GangLevels.updateInheritance();
        this.plugin.info("Loaded " + GangLevels.count() + " levels.");
    }

    private void loadGangs() {
        // Each stored gang goes through addGang, which indexes it by id, by id name and by each
        // member's player UUID.
        this.plugin.getDataHandler().selectGangs().forEach(this::addGang);
        this.plugin.info("Loaded " + this.gangByIdMap.size() + " gangs.");

        // This is set before vaults are attached, so for a while a gang can be in the maps without
        // a vault. viewVault checks hasVault and reports data not loaded during that window.
        this.loaded = true;

        // Each vault is attached to the gang whose id it carries. A vault whose gang was not
        // loaded finds no gang and is dropped.
        this.plugin.getDataHandler().loadGangVaults().forEach(gangVault -> this.gangById(gangVault.getGangId()).ifPresent(gang -> {
            gang.setVault(gangVault);
        }));
    }

    /**
     * Puts the gang into all three indexes. If a member is already mapped to another gang, put
     * overwrites that entry with this gang's member.
     */
    private void addGang(@NotNull Gang gang) {
        this.gangByIdMap.put(gang.getId(), gang);
        this.updateGangName(gang);
        gang.getMembers().forEach(member -> {
            this.updatePlayerGang(member.getPlayerId(), member);
        });
    }

    /**
     * Reverses addGang. Member entries are removed using the gang's current member ids; players
     * who left or were kicked earlier were already unmapped by leaveGang or kickMember.
     */
    private void removeGang(@NotNull Gang gang) {
        this.gangByIdMap.remove(gang.getId());
        this.gangByNameMap.remove(gang.getIdName());
        gang.getMemberIds().forEach(this.gangByMemberMap::remove);
    }

    /**
     * A null member removes the mapping, which is how leave and kick take a player out of every
     * gang lookup.
     */
    private void updatePlayerGang(@NotNull UUID playerId, @Nullable GangMember member) {
        if (member == null) {
            this.gangByMemberMap.remove(playerId);
        }
        else this.gangByMemberMap.put(playerId, member);
    }

    private void updateGangName(@NotNull Gang gang) {
        // Only adds the current id name. renameGang removes the old key itself before calling
        // this.
        this.gangByNameMap.put(gang.getIdName(), gang);
    }

    private void saveGangs() {
        // Only dirty gangs are collected, and each is marked clean as it passes the filter, before
        // the write happens. A gang that changes again after this point is dirty once more and is
        // picked up by the next pass. The stream runs over a copied set, so map changes made
        // meanwhile do not disturb it.
        Set<Gang> gangs = this.getGangs().stream().filter(Gang::isDirty).peek(Gang::markClean).collect(Collectors.toSet());
        this.plugin.getDataHandler().updateGangs(gangs);
    }

    /**
     * Finds the player's own gang through the member index; a player in no gang gets the
     * not-in-gang message.
     */
    public boolean openGangMenu(@NotNull Player player) {
        Gang gang = this.getPlayerGang(player);
        if (gang == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        this.gangMenu.open(player, gang);
        return true;
    }

    /**
     * The first check confirms the target member still belongs to its gang, for example after a
     * kick while the menu was open. The shared helper then confirms the viewer belongs to that
     * gang too.
     */
    public boolean openMemberMenu(@NotNull Player player, @NotNull GangMember member) {
        Gang gang = member.getGang();
        if (!gang.isMember(member.getPlayerId())) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        return this.openGangMenu(player, gang, this.memberMenu, menu -> menu.open(player, member));
    }

    public boolean openLevelsMenu(@NotNull Player player, @NotNull Gang gang) {
        return this.openGangMenu(player, gang, this.levelsMenu, menu -> menu.open(player, gang));
    }

    /**
     * Shared gate for menus tied to a gang: the consumer, which opens the given menu, runs only
     * when the player is a member.
     */
    private <T> boolean openGangMenu(@NotNull Player player, @NotNull Gang gang, @NotNull T menu, @NotNull Consumer<T> consumer) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        consumer.accept(menu);
        return true;
    }

    /**
     * Both join and quit hand the live player to the member's update; players in no gang are
     * ignored.
     */
    public void handleJoin(@NotNull Player player) {
        GangMember member = this.getGangMember(player);
        if (member == null) return;

        member.update(player);
    }

    public void handleQuit(@NotNull Player player) {
        GangMember member = this.getGangMember(player);
        if (member == null) return;

        member.update(player);
    }

    /**
     * The maximum is checked against the tag-stripped name, and the minimum against both that name
     * and the id name. With a minimum of 3 and a maximum of 16, a 17-character name is too long. A
     * name whose id name comes out two characters long is too short, even if its display form is
     * longer.
     */
    private boolean checkNameLength(@NotNull Player player, @NotNull String clean, @NotNull String idName) {
        int max = Config.GANG_NAME_LENGTH_MAX.get();
        if (clean.length() > max) {
            Lang.GANG_CREATION_NAME_TOO_LONG.message().send(player, replacer -> replacer.replace("%amount%", max));
            return false;
        }

        int min = Config.GANG_NAME_LENGTH_MIN.get();
        if (clean.length() < min || idName.length() < min) {
            Lang.GANG_CREATION_NAME_TOO_SHORT.message().send(player, replacer -> replacer.replace("%amount%", min));
            return false;
        }

        return true;
    }

    /**
     * Checks the same preconditions as createGang before showing the dialog. The dialog appears
     * only if GANG_CREATE is present, yet true is returned either way.
     */
    public boolean openCreationDialog(@NotNull Player player) {
        if (!this.loaded) {
            Lang.ERROR_DATA_NOT_LOADED.message().send(player);
            return false;
        }

        if (this.isInGang(player)) {
            Lang.GANG_ERROR_ALREADY_IN.message().send(player);
            return false;
        }

        GangDialogs.GANG_CREATE.ifPresent(dialog -> dialog.show(player, this, () -> {}));
        return true;
    }

    public boolean createGang(@NotNull Player player, @NotNull String name) {
        if (!this.loaded) {
            Lang.ERROR_DATA_NOT_LOADED.message().send(player);
            return false;
        }

        if (this.isInGang(player)) {
            Lang.GANG_ERROR_ALREADY_IN.message().send(player);
            return false;
        }

        // Formatting tags are stripped first, so the clean text is what gets shown and measured,
        // and the id name is derived from it. Uniqueness is judged on the id name, so two names
        // that reduce to the same id name count as a duplicate.
        String clean = NightMessage.stripTags(name);
        String idName = Strings.varStyle(clean).orElse(null);
        if (idName == null || !GangUtils.isValidName(clean)) {
            // The message echoes the name as typed, tags included.
            Lang.GANG_CREATION_NAME_INVALID.message().send(player, replacer -> replacer.replace("%name%", name));
            return false;
        }

        if (!checkNameLength(player, clean,idName)) return false;

        if (this.isGangExists(idName)) {
            Lang.GANG_ERROR_ALREADY_EXISTS.message().send(player);
            return false;
        }

        UUID id = UUID.randomUUID();
        // The creator joins as owner at the highest rank. The gang starts on the first level with
        // a new bank and a new vault, and the constructor also receives false and an empty map.
        GangRank rank = GangRanks.getHighestRank();
        GangLevel level = GangLevels.getFirst();
        GangBank bank = GangBank.create();
        Gang gang = new Gang(id, idName, clean, player.getUniqueId(), level, bank, false, new HashMap<>());
        gang.addMember(GangMember.create(player, rank));
        gang.setVault(GangVault.create(gang));

        // The gang enters the lookup maps at once, so isGangExists and isInGang see it before the
        // asynchronous insert finishes.
        this.addGang(gang);
        // The database insert runs on an async task; the in-memory gang is already live whether or
        // not that insert completes.
        this.plugin.runTaskAsync(task -> {
            this.plugin.getDataHandler().insertGang(gang);
        });

        Lang.GANG_CREATION_SUCCESS.message().send(player, replacer -> replacer.replace(gang.replacePlaceholders()));
        return true;
    }

    /**
     * Checks run in this order: membership, the RENAME permission, the level's RENAMING feature,
     * then name validity, length and uniqueness. All of them run before anything is changed.
     */
    public boolean renameGang(@NotNull Player player, @NotNull Gang gang, @NotNull String name) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.RENAME)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (!gang.getLevel().hasFeature(LevelFeature.RENAMING)) {
            gang.sendMessage(Lang.GANG_ERROR_LEVEL_RESTRICTION, player);
            return false;
        }

        String clean = NightMessage.stripTags(name);
        String idName = Strings.varStyle(clean).orElse(null);
        if (idName == null || !GangUtils.isValidName(clean)) {
            Lang.GANG_CREATION_NAME_INVALID.message().send(player, replacer -> replacer.replace("%name%", name));
            return false;
        }

        if (!checkNameLength(player, clean,idName)) return false;

        // The gang's own id name is still in the map at this point, so a new name that reduces to
        // the current id name is also refused as already existing.
        if (this.isGangExists(idName)) {
            Lang.GANG_ERROR_ALREADY_EXISTS.message().send(player);
            return false;
        }

        // Read before rename, because getIdName returns the new value afterwards and the old key
        // would otherwise stay in the name map.
        String oldIdName = gang.getIdName();
        gang.rename(idName, clean);
        gang.sendInternalMessage(Lang.GANG_NOTIFY_RENAME);
        gang.sendMessage(Lang.GANG_RENAME_SUCCESS, player);
        // The name map moves to the new key at once, before the asynchronous database update.
        this.gangByNameMap.remove(oldIdName);
        this.updateGangName(gang);
        this.plugin.runTaskAsync(task -> {
            this.plugin.getDataHandler().updateGang(gang);
        });

        return true;
    }

    /**
     * Needs a pending invite. The joiner gets the lowest rank, the invite is consumed, and the
     * gang is only marked dirty, so storage sees the new member on the next periodic save.
     */
    public boolean joinGang(@NotNull Player player, @NotNull Gang gang) {
        if (this.isInGang(player)) {
            Lang.GANG_ERROR_ALREADY_IN.message().send(player);
            return false;
        }

        if (!gang.hasInvite(player)) {
            Lang.GANG_JOIN_NO_INVITE.message().send(player, replacer -> replacer.replace(gang.replacePlaceholders()));
            return false;
        }

        GangRank rank = GangRanks.getLowestRank();
        GangMember member = GangMember.create(player, rank);
        gang.addMember(member);
        gang.sendMessage(Lang.GANG_JOIN_SUCCESS, player, replacer -> replacer.replace(gang.replacePlaceholders()));
        gang.sendInternalMessage(Lang.GANG_NOTIFY_MEMBER_JOINED, replacer -> replacer.replace(member.replacePlaceholders()));
        gang.removeInvite(player.getUniqueId());
        gang.markDirty();

        // As in creation, membership is registered at once on the calling thread.
        this.updatePlayerGang(player.getUniqueId(), member);

        return true;
    }

    /**
     * The owner cannot leave and has to transfer ownership or disband first. Any other member is
     * removed, the gang is marked dirty and the member index entry is dropped.
     */
    public boolean leaveGang(@NotNull Player player) {
        GangMember member = this.getGangMember(player);
        if (member == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = member.getGang();
        if (gang.isOwner(player)) {
            gang.sendMessage(Lang.GANG_LEAVE_OWNER, player);
            return false;
        }

        gang.removeMember(player);
        gang.sendInternalMessage(Lang.GANG_NOTIFY_MEMBER_LEFT, replacer -> replacer.replace(member.replacePlaceholders()));
        gang.markDirty();

        this.updatePlayerGang(player.getUniqueId(), null);

        Lang.GANG_LEAVE_SUCCESS.message().send(player, replacer -> replacer.replace(gang.replacePlaceholders()));
        return true;
    }

    /**
     * Refuses self-invites, targets already in any gang, and duplicate pending invites. The invite
     * stores the target UUID and an expiry timestamp set to the configured expire time from now.
     */
    public boolean inviteToGang(@NotNull Player sourcePlayer, @NotNull Player targetPlayer) {
        Gang gang = this.getPlayerGang(sourcePlayer);
        if (gang == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(sourcePlayer);
            return false;
        }

        if (!gang.isPermitted(sourcePlayer, GangPermission.INVITE_MEMBER)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, sourcePlayer);
            return false;
        }

        if (sourcePlayer == targetPlayer) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, sourcePlayer);
            return false;
        }

        if (this.isInGang(targetPlayer)) {
            gang.sendMessage(Lang.GANG_INVITE_ALREADY_IN, sourcePlayer, replacer -> replacer.replace(GangsPlaceholders.forPlayer(targetPlayer)));
            return false;
        }

        if (gang.hasInvite(targetPlayer)) {
            gang.sendMessage(Lang.GANG_INVITE_ALREADY_HAS, sourcePlayer, replacer -> replacer.replace(GangsPlaceholders.forPlayer(targetPlayer)));
            return false;
        }

        gang.addInvite(new GangInvite(targetPlayer.getUniqueId(), TimeUtil.createFutureTimestamp(Config.GANG_INVITE_EXPIRE_TIME.get())));
        gang.sendMessage(Lang.GANG_INVITE_SENT, sourcePlayer, replacer -> replacer.replace(GangsPlaceholders.forPlayer(targetPlayer)));
        Lang.GANG_INVITE_RECEIVED.message().send(targetPlayer, replacer -> replacer
            .replace(gang.replacePlaceholders())
            .replace(GangsPlaceholders.forPlayer(sourcePlayer))
        );

        return true;
    }

    /**
     * The source must hold KICK_MEMBER. The target must be a different player in the same gang
     * with a strictly lower rank, so members of equal rank cannot kick each other.
     */
    public boolean kickMember(@NotNull Player player, @NotNull GangMember targetMember) {
        GangMember sourceMember = this.getGangMember(player);
        if (sourceMember == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = sourceMember.getGang();
        if (!gang.isPermitted(player, GangPermission.KICK_MEMBER)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        if (targetMember.getRank().isAboveOrEqual(sourceMember.getRank())) {
            gang.sendMessage(Lang.GANG_KICK_HIGH_RANK, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        gang.removeMember(targetMember);
        gang.sendMessage(Lang.GANG_KICK_SUCCESS, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.sendInternalMessage(Lang.GANG_NOTIFY_MEMBER_KICKED, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.markDirty();

        this.updatePlayerGang(targetMember.getPlayerId(), null);
        return true;
    }

    /**
     * Moves the target one rank up, but only while the result stays strictly below the promoter's
     * rank. With ranks A < B < C and a promoter at C, a member at A goes to B. A member at B would
     * reach C, equal to the promoter, so the max-rank message is sent instead.
     */
    public boolean promoteMember(@NotNull Player player, @NotNull GangMember targetMember) {
        GangMember sourceMember = this.getGangMember(player);
        if (sourceMember == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = sourceMember.getGang();
        if (!gang.isPermitted(player, GangPermission.PROMOTE_MEMBER)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        GangRank sourceRank = sourceMember.getRank();
        GangRank targetRank = targetMember.getRank();
        if (!sourceRank.isAbove(targetRank)) {
            gang.sendMessage(Lang.GANG_PROMOTE_MEMBER_WITH_HIGHER_RANK, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        // A null next rank means the target is already at the top.
        GangRank nextRank = GangRanks.getNextRank(targetRank);
        if (nextRank == null || !sourceRank.isAbove(nextRank)) {
            gang.sendMessage(Lang.GANG_PROMOTE_MEMBER_WITH_MAX_RANK, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        targetMember.setRank(nextRank);
        gang.markDirty();
        gang.sendInternalMessage(Lang.GANG_NOTIFY_MEMBER_PROMOTED, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_PROMOTE_SUCCESS, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));

        return true;
    }

    /**
     * The demoter must be strictly above the target, and the target then moves one rank down. A
     * target at the lowest rank has no previous rank and is refused.
     */
    public boolean demoteMember(@NotNull Player player, @NotNull GangMember targetMember) {
        GangMember sourceMember = this.getGangMember(player);
        if (sourceMember == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = sourceMember.getGang();
        if (!gang.isPermitted(player, GangPermission.DEMOTE_MEMBER)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        GangRank sourceRank = sourceMember.getRank();
        GangRank targetRank = targetMember.getRank();
        if (!sourceRank.isAbove(targetRank)) {
            gang.sendMessage(Lang.GANG_DEMOTE_MEMBER_WITH_HIGHER_RANK, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        GangRank previousRank = GangRanks.getPreviousRank(targetRank);
        if (previousRank == null) {
            gang.sendMessage(Lang.GANG_DEMOTE_MEMBER_WITH_MIN_RANK, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        targetMember.setRank(previousRank);
        gang.markDirty();
        gang.sendInternalMessage(Lang.GANG_NOTIFY_MEMBER_DEMOTED, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_DEMOTE_SUCCESS, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));

        return true;
    }

    /**
     * Only the owner may transfer, and only to another member of the same gang.
     */
    public boolean transferGang(@NotNull Player player, @NotNull GangMember targetMember) {
        GangMember sourceMember = this.getGangMember(player);
        if (sourceMember == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = sourceMember.getGang();
        if (!gang.isOwner(player)) {
            gang.sendMessage(Lang.GANG_ERROR_OWNER_ONLY, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        GangRank sourceRank = sourceMember.getRank();
        // The old owner drops one rank below their current rank, or to the lowest rank if nothing
        // is below. The new owner always gets the highest rank, and the owner id moves with it.
        GangRank previousRank = GangRanks.getPreviousRank(sourceRank);
        GangRank bestRank = GangRanks.getHighestRank();
        sourceMember.setRank(previousRank == null ? GangRanks.getLowestRank() : previousRank);
        targetMember.setRank(bestRank);
        gang.setOwnerId(targetMember.getPlayerId());
        gang.markDirty();
        gang.sendInternalMessage(Lang.GANG_NOTIFY_TRANSFER, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_TRANSFERRED, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        return true;
    }

    /**
     * The check order here differs from the other actions: membership and the target's gang come
     * before the permission check, and the self check comes last.
     */
    public boolean viewMemberInventory(@NotNull Player player, @NotNull Gang gang, @NotNull GangMember targetMember) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.VIEW_MEMBER_INVENTORY)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        this.memberInventoryMenu.open(player, targetMember);
        return true;
    }

    /**
     * Checks membership, the VIEW_VAULT permission and the level unlock, then whether the load has
     * attached the vault yet.
     */
    public boolean viewVault(@NotNull Player player, @NotNull Gang gang) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.VIEW_VAULT)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (!gang.isVaultUnlocked()) {
            Lang.GANG_VAULT_LOCKED.message().send(player);
            return false;
        }

        if (!gang.hasVault()) {
            Lang.ERROR_DATA_NOT_LOADED.message().send(player);
            return false;
        }

        GangVault vault = gang.getVault();
        // One viewer at a time: the open callback marks the vault in use, and a second player is
        // turned away while that flag is set.
        if (vault.isInUse()) {
            gang.sendMessage(Lang.GANG_VAULT_IN_USE, player);
            return false;
        }

        this.vaultMenu.open(player, vault, viewer -> vault.setInUse(true));
        return true;
    }

    /**
     * The callback is passed through to the bank dialog. If GANG_BANK is absent nothing is shown,
     * but true is still returned.
     */
    public boolean viewBank(@NotNull Player player, @NotNull Gang gang, @NotNull Runnable callback) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.VIEW_BANK)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        GangDialogs.GANG_BANK.ifPresent(dialog -> dialog.show(player, gang, callback));
        return true;
    }

    public boolean depositToBank(@NotNull Player player, @NotNull Gang gang, @NotNull Currency currency, double amount) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.DEPOSIT_TO_BANK)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        // The player's own balance in the chosen currency must cover the amount. The money is
        // taken from the player before it is added to the bank.
        if (currency.getBalance(player) < amount) {
            gang.sendMessage(Lang.GANG_BANK_DEPOSIT_NOT_ENOUGH, player, replacer -> replacer.replace("%amount%", currency.format(amount)));
            return false;
        }

        currency.take(player, amount);
        gang.getBank().deposit(currency, amount);
        gang.markDirty();
        gang.sendMessage(Lang.GANG_BANK_DEPOSIT_SUCCESS, player, replacer -> replacer.replace("%amount%", currency.format(amount)));
        return true;
    }

    public boolean withdrawFromBank(@NotNull Player player, @NotNull Gang gang, @NotNull Currency currency, double amount) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.WITHDRAW_FROM_BANK)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        GangBank bank = gang.getBank();
        // The bank's balance in this currency must cover the amount. The player is paid first and
        // the bank balance is reduced afterwards.
        if (!bank.hasEnough(currency, amount)) {
            gang.sendMessage(Lang.GANG_BANK_WITHDRAW_NOT_ENOUGH, player, replacer -> replacer.replace("%amount%", currency.format(amount)));
            return false;
        }

        currency.give(player, amount);
        gang.getBank().withdraw(currency, amount);
        gang.markDirty();
        gang.sendMessage(Lang.GANG_BANK_WITHDRAW_SUCCESS, player, replacer -> replacer.replace("%amount%", currency.format(amount)));
        return true;
    }

    /**
     * The target must be another member of the caller's gang and must be online. A null result
     * from getPlayer means the target is offline.
     */
    public boolean teleportToMember(@NotNull Player player, @NotNull GangMember targetMember) {
        GangMember sourceMember = this.getGangMember(player);
        if (sourceMember == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = sourceMember.getGang();
        if (!gang.isPermitted(player, GangPermission.TELEPORT_TO_MEMBER)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        if (targetMember.isPlayer(player)) {
            gang.sendMessage(Lang.GANG_ERROR_NOT_YOURSELF, player);
            return false;
        }

        if (!targetMember.isGang(gang)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_MEMBER, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        Player target = targetMember.getPlayer();
        if (target == null) {
            gang.sendMessage(Lang.GANG_TELEPORT_OFFLINE, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        // A false return from the Bukkit teleport means the move did not happen, so only the
        // failure message is sent and the target is not notified.
        if (!player.teleport(target)) {
            gang.sendMessage(Lang.GANG_TELEPORT_FAILURE, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
            return false;
        }

        gang.sendMessage(Lang.GANG_TELEPORT_SUCCESS, player, replacer -> replacer.replace(targetMember.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_TELEPORT_NOTIFY, target, replacer -> replacer.replace(sourceMember.replacePlaceholders()));
        return true;
    }

    /**
     * The member found here also supplies the placeholders for the gang-wide notice.
     */
    public boolean toggleFriendlyFire(@NotNull Player player, @NotNull Gang gang) {
        GangMember member = gang.getMember(player);
        if (member == null) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.TOGGLE_FRIENDLY_FIRE)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        // Flips the current setting, so the same call turns friendly fire on or off.
        gang.setFriendlyFire(!gang.isFriendlyFire());
        gang.sendInternalMessage(Lang.GANG_NOTIFY_FRIENDLY_FIRE, replacer -> replacer.replace(member.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_FRIENDLY_FIRE_TOGGLED, player);
        gang.markDirty();
        return true;
    }

    /**
     * Upgrades one level at a time. The next level must exist and its requirements must be met;
     * the gang then pays that level's cost before the level changes.
     */
    public boolean upgradeLevel(@NotNull Player player, @NotNull Gang gang) {
        if (!gang.isMember(player)) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        if (!gang.isPermitted(player, GangPermission.UPGRADE_LEVEL)) {
            gang.sendMessage(Lang.GANG_ERROR_NO_PERMISSION, player);
            return false;
        }

        GangLevel level = gang.getLevel();
        GangLevel nextLevel = GangLevels.getNext(level);
        if (nextLevel == null) {
            gang.sendMessage(Lang.GANG_UPGRADE_MAX_LEVEL, player);
            return false;
        }

        if (!nextLevel.isMetRequirements(gang)) {
            gang.sendMessage(Lang.GANG_UPGRADE_REQUIREMENTS_NOT_MET, player);
            return false;
        }

        nextLevel.payForUpgrade(gang);
        gang.level(nextLevel);
        gang.markDirty();
        gang.sendInternalMessage(Lang.GANG_NOTIFY_UPGRADE);
        gang.sendMessage(Lang.GANG_UPGRADE_SUCCESS, player);
        return true;
    }

    /**
     * Owner only. Every bank balance is paid to the disbanding owner through EconomyBridge, keyed
     * by the currency id stored in the bank, and the bank is cleared afterwards.
     */
    public boolean disbandGang(@NotNull Player player) {
        GangMember member = this.getGangMember(player);
        if (member == null || !member.hasGang()) {
            Lang.GANG_ERROR_NOT_IN.message().send(player);
            return false;
        }

        Gang gang = member.getGang();
        if (!gang.isOwner(player)) {
            gang.sendMessage(Lang.GANG_ERROR_OWNER_ONLY, player);
            return false;
        }

        gang.getBank().getBalanceMap().forEach((id, amount) -> {
            EconomyBridge.deposit(player, id, amount);
        });
        gang.getBank().clear();
        gang.sendInternalMessage(Lang.GANG_NOTIFY_DISBAND, replacer -> replacer.replace(member.replacePlaceholders()));
        gang.sendMessage(Lang.GANG_DISBAND_SUCCESS, player, replacer -> replacer.replace(gang.replacePlaceholders()));
        // The gang is marked clean and dropped from the indexes before the async delete. After
        // that the periodic save no longer finds it in gangByIdMap, and the member index no longer
        // points its players at it.
        gang.markClean();

        this.removeGang(gang);
        this.plugin.runTaskAsync(task -> {
            this.plugin.getDataHandler().deleteGang(gang);
        });
        return true;
    }

    /**
     * Membership is decided by the member index alone.
     */
    public boolean isInGang(@NotNull Player player) {
        return this.isInGang(player.getUniqueId());
    }

    public boolean isInGang(@NotNull UUID playerId) {
        return this.getGangMember(playerId) != null;
    }

    /**
     * Takes an id name, not a display name; callers pass the value produced by Strings.varStyle.
     */
    public boolean isGangExists(@NotNull String idName) {
        return this.gangByNameMap.containsKey(idName);
    }

    @Nullable
    public GangMember getGangMember(@NotNull Player player) {
        return this.getGangMember(player.getUniqueId());
    }

    @Nullable
    public GangMember getGangMember(@NotNull UUID playerId) {
        return this.gangByMemberMap.get(playerId);
    }

    @Nullable
    public Gang getPlayerGang(@NotNull Player player) {
        return this.getPlayerGang(player.getUniqueId());
    }

    /**
     * Goes through the member index, so the result is the same as getGangMember followed by
     * getGang.
     */
    @Nullable
    public Gang getPlayerGang(@NotNull UUID playerId) {
        GangMember member = this.getGangMember(playerId);
        return member == null ? null : member.getGang();
    }

    @NotNull
    public Optional<Gang> gangById(@NotNull UUID id) {
        return Optional.ofNullable(this.getGangById(id));
    }

    @Nullable
    public Gang getGangById(@NotNull UUID id) {
        return this.gangByIdMap.get(id);
    }

    @NotNull
    public Optional<Gang> gangByName(@NotNull String name) {
        return Optional.ofNullable(this.getGangByName(name));
    }

    /**
     * Expects an id name, because the name map is keyed by id names.
     */
    @Nullable
    public Gang getGangByName(@NotNull String name) {
        return this.gangByNameMap.get(name);
    }

    /**
     * Returns a snapshot copy, so adding to or removing from it does not change the manager.
     */
    @NotNull
    public Set<Gang> getGangs() {
        return new HashSet<>(this.gangByIdMap.values());
    }

    /**
     * Snapshot copy of the current id names.
     */
    @NotNull
    public List<String> getGangIdNames() {
        return new ArrayList<>(this.gangByNameMap.keySet());
    }

    /**
     * Returns the live map itself. Changes made through it bypass addGang and removeGang and can
     * leave the other two indexes out of step.
     */
    @NotNull
    public Map<UUID, Gang> getGangByIdMap() {
        return gangByIdMap;
    }

    @NotNull
    public Map<String, Gang> getGangByNameMap() {
        return gangByNameMap;
    }

    @NotNull
    public Map<UUID, GangMember> getGangByMemberMap() {
        return gangByMemberMap;
    }
}
