/*
 * Defines the placeholder tokens used in plugin text and three PlaceholderList tables that turn a
 * gang, a gang member or a gang level into replacement strings. Each table pairs a token with a
 * function that reads the object when the list is applied, so values reflect the object's state at
 * that moment. Numbers become text through String.valueOf, and boolean flags are rendered through
 * language entries. The GENERIC tokens are not bound to any table in this class.
 */
package su.quanezo.excellentgangs;

import org.bukkit.entity.Player;

import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.nightcore.core.config.CoreLang;
import su.quanezo.nightcore.util.Placeholders;
import su.quanezo.nightcore.util.placeholder.PlaceholderList;
import su.quanezo.nightcore.util.time.TimeFormatType;
import su.quanezo.nightcore.util.time.TimeFormats;

public class GangsPlaceholders extends Placeholders {

    public static final String GENERIC_TO = "%to%";
    public static final String GENERIC_STATE = "%state%";
    public static final String GENERIC_INDEX = "%index%";
    public static final String GENERIC_BALANCE = "%balance%";
    public static final String GENERIC_REQUIREMENTS = "%requirements%";
    public static final String GENERIC_FEATURES = "%features%";
    public static final String GENERIC_MESSAGE = "%message%";

    public static final String GANG_ID_NAME = "%gang_idname%";
    public static final String GANG_NAME = "%gang_name%";
    public static final String GANG_OWNER_NAME = "%gang_owner_name%";
    public static final String GANG_LEVEL = "%gang_level%";
    public static final String GANG_LEVEL_NAME = "%gang_level_name%";
    public static final String GANG_MEMBERS_COUNT = "%gang_members_count%";
    public static final String GANG_MEMBERS_LIMIT = "%gang_members_limit%";
    public static final String GANG_FRIENDLY_FIRE = "%gang_friendly_fire%";
    public static final String GANG_VAULT_SIZE = "%gang_vault_size%";

    public static final String MEMBER_NAME = "%member_name%";
    public static final String MEMBER_DISPLAY_NAME = "%member_display_name%";
    public static final String MEMBER_RANK = "%member_rank%";
    public static final String MEMBER_ONLINE = "%member_online%";
    public static final String MEMBER_ONLINE_TIME = "%member_online_time%";

    public static final String LEVEL_VALUE = "%level_value%";
    public static final String LEVEL_NAME = "%level_name%";
    public static final String LEVEL_MAX_MEMBERS = "%level_max_members%";
    public static final String LEVEL_VAULT_SIZE = "%level_vault_size%";


    /**
     * GANG_LEVEL and GANG_LEVEL_NAME read through the gang's current level, so they give the same
     * text as LEVEL_VALUE and LEVEL_NAME applied to g.getLevel(). GANG_MEMBERS_LIMIT and
     * GANG_VAULT_SIZE come from the gang's own getters, not from the level table. Friendly fire
     * picks the enabled or disabled text from CoreLang by the boolean.
     */
    public static final PlaceholderList<Gang> GANG = PlaceholderList.create(list -> list
        .add(GANG_ID_NAME, Gang::getIdName)
        .add(GANG_NAME, Gang::getName)
        .add(GANG_OWNER_NAME, Gang::getOwnerName)
        .add(GANG_LEVEL, g -> String.valueOf(g.getLevel().getValue()))
        .add(GANG_LEVEL_NAME, g -> g.getLevel().getDisplayName())
        .add(GANG_MEMBERS_COUNT, g -> String.valueOf(g.countMembers()))
        .add(GANG_MEMBERS_LIMIT, g -> String.valueOf(g.getMembersLimit()))
        .add(GANG_FRIENDLY_FIRE, g -> CoreLang.STATE_ENABLED_DISALBED.get(g.isFriendlyFire()))
        .add(GANG_VAULT_SIZE, g -> String.valueOf(g.getVaultSize()))
    );

    /**
     * MEMBER_DISPLAY_NAME uses the online player's display name when member.player() holds one and
     * falls back to the stored name otherwise. MEMBER_ONLINE_TIME formats the time elapsed since
     * the last login in the literal style, and MEMBER_ONLINE picks the online or offline text by
     * the boolean.
     */
    public static final PlaceholderList<GangMember> MEMBER = PlaceholderList.create(list -> list
        .add(MEMBER_NAME, GangMember::getName)
        .add(MEMBER_DISPLAY_NAME, member -> member.player().map(Player::getDisplayName).orElse(member.getName()))
        .add(MEMBER_RANK, member -> member.getRank().getName())
        .add(MEMBER_ONLINE, member -> Lang.OTHER_ONLINE_OFFLINE.get(member.isOnline()))
        .add(MEMBER_ONLINE_TIME, member -> TimeFormats.formatSince(member.getLastLogin(), TimeFormatType.LITERAL))
    );

    /**
     * Values come straight from the given level object, independent of any gang that uses it.
     */
    public static final PlaceholderList<GangLevel> LEVEL = PlaceholderList.create(list -> list
        .add(LEVEL_VALUE, level -> String.valueOf(level.getValue()))
        .add(LEVEL_NAME, GangLevel::getDisplayName)
        .add(LEVEL_MAX_MEMBERS, level -> String.valueOf(level.getMaxMembers()))
        .add(LEVEL_VAULT_SIZE, level -> String.valueOf(level.getVaultSize()))
    );
}
