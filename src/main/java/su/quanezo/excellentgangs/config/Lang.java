/*
 * Defines the plugin's default player-facing text as public static final locale entries: command
 * descriptions, chat messages with optional sounds, and reusable text fragments. Each entry is
 * built in one chained expression: LangEntry.builder takes a dotted key, then .text, .chatMessage,
 * .message, .enumeration or .bool picks the entry type. Colors come from nesting TagWrappers
 * calls, so an inner wrap colors a token or phrase inside the outer wrap's color. Tokens such as
 * %gang_name% and %amount% stay in the text as written and get their values where the entry is
 * used.
 */
package su.quanezo.excellentgangs.config;

import org.bukkit.Sound;

import su.quanezo.excellentgangs.api.level.LevelFeature;
import su.quanezo.nightcore.locale.LangContainer;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.BooleanLocale;
import su.quanezo.nightcore.locale.entry.EnumLocale;
import su.quanezo.nightcore.locale.entry.MessageLocale;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.locale.message.MessageData;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Lang declares no methods of its own. Every entry is a static final field, so all of them are
 * created together during class initialization. An exception in any single initializer, such as a
 * Sound constant the running server lacks, stops the whole class from loading.
 */
public class Lang implements LangContainer {

    public static final TextLocale COMMAND_ARGUMENT_NAME_GANG         = LangEntry.builder("Command.ArgumentName.Gang").text("gang");

    /**
     * The command descriptions share the Command.Gang key prefix and differ only in the segment
     * before Desc. The key string, not the field name, is what the builder receives.
     */
    public static final TextLocale COMMAND_GANG_DESC                  = LangEntry.builder("Command.Gang.Desc").text("Gang commands.");
    public static final TextLocale COMMAND_GANG_CREATE_DESC           = LangEntry.builder("Command.Gang.Create.Desc").text("Create a new gang.");
    public static final TextLocale COMMAND_GANG_MENU_DESC             = LangEntry.builder("Command.Gang.Menu.Desc").text("Open gang GUI.");
    public static final TextLocale COMMAND_GANG_JOIN_DESC             = LangEntry.builder("Command.Gang.Join.Desc").text("Join a gang.");
    public static final TextLocale COMMAND_GANG_LEAVE_DESC            = LangEntry.builder("Command.Gang.Leave.Desc").text("Leave your gang.");

    /**
     * %input% is wrapped in SOFT_RED inside the GRAY sentence, so only the typed gang name stands
     * out. No Sound is passed, so this uses the chatMessage overload that takes text alone.
     */
    public static final MessageLocale COMMAND_SYNTAX_INVALID_GANG       = LangEntry.builder("Command.Syntax.InvalidGang")
        .chatMessage(TagWrappers.GRAY.wrap("Gang " + TagWrappers.SOFT_RED.wrap("%input%") + " does not exist!"));

    /**
     * Most refusals pass Sound.ENTITY_VILLAGER_NO as the first chatMessage argument. The rejected
     * name sits inside escaped literal quotes, so it shows as "name" in red.
     */
    public static final MessageLocale GANG_CREATION_NAME_INVALID      = LangEntry.builder("Gang.Creation.NameInvalid")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't use " + TagWrappers.RED.wrap("\"%name%\"") + " as a gang name."));

    /**
     * %amount% holds the length limit. For example, a value of 3 yields "The gang name must have
     * at least 3 characters!" with the 3 in red.
     */
    public static final MessageLocale GANG_CREATION_NAME_TOO_SHORT    = LangEntry.builder("Gang.Creation.NameTooShort")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("The gang name must have at least " + TagWrappers.RED.wrap("%amount%") + " characters!"));

    /**
     * Uses the same %amount% token as the too-short message, but here it carries the upper limit
     * instead of the lower one.
     */
    public static final MessageLocale GANG_CREATION_NAME_TOO_LONG     = LangEntry.builder("Gang.Creation.NameTooLong")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("The gang name must not exceed " + TagWrappers.RED.wrap("%amount%") + " characters!"));

    /**
     * The outer sentence has no GRAY wrap. Only %gang_name% (white) and /gang (soft yellow) carry
     * explicit colors, and the rest keeps the default message color.
     */
    public static final MessageLocale GANG_CREATION_SUCCESS           = LangEntry.builder("Gang.Creation.Success")
        .chatMessage(Sound.BLOCK_ANVIL_PLACE, "Gang created: " + TagWrappers.WHITE.wrap("%gang_name%") + ". Type " + TagWrappers.SOFT_YELLOW.wrap("/gang") + " to open the Gang GUI.");

    /**
     * No Sound argument, so this confirmation plays nothing. GANG_NOTIFY_RENAME is the separate
     * renamed-gang text and does play a bell.
     */
    public static final MessageLocale GANG_RENAME_SUCCESS             = LangEntry.builder("Gang.Rename.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You renamed the gang to " + TagWrappers.WHITE.wrap("%gang_name%") + "."));

    /**
     * Both invite refusals use %player_name% for the invited player, not the %member_name% token
     * used by the kick, promote and demote entries.
     */
    public static final MessageLocale GANG_INVITE_ALREADY_IN          = LangEntry.builder("Gang.Invite.AlreadyIn")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Player " + TagWrappers.SOFT_RED.wrap("%player_name%") + " is already in your gang."));

    public static final MessageLocale GANG_INVITE_ALREADY_HAS         = LangEntry.builder("Gang.Invite.AlreadyHas")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Player " + TagWrappers.SOFT_RED.wrap("%player_name%") + " already has an active invite to your gang."));

    /**
     * The key is Gang.InviteSent as one segment, not Gang.Invite.Sent like the entries above, so
     * search for it by its exact key string.
     */
    public static final MessageLocale GANG_INVITE_SENT                = LangEntry.builder("Gang.InviteSent")
        .chatMessage(Sound.BLOCK_COPPER_DOOR_OPEN, TagWrappers.GRAY.wrap("You invited " + TagWrappers.SOFT_GREEN.wrap("%player_name%") + " to your gang."));

    /**
     * Unlike the other messages, this one is built with .message and an explicit MessageData.
     * usePrefix(false) drops the chat prefix, the sound is set there, and each following string is
     * a separate line, with the " " lines framing the block. YELLOW.and(BOLD) merges two wrappers
     * into one. The [Here] text is wrapped in a RUN_COMMAND tag carrying /gang join %gang_idname%,
     * so the command uses the id-name token while the visible sentence shows %gang_name%.
     */
    public static final MessageLocale GANG_INVITE_RECEIVED            = LangEntry.builder("Gang.InviteReceived")
        .message(MessageData.chat().usePrefix(false).sound(Sound.BLOCK_COPPER_DOOR_OPEN).build(),
            " ",
            TagWrappers.YELLOW.and(TagWrappers.BOLD).wrap("GANG INVITE:"),
            TagWrappers.GRAY.wrap("You have been invited to the " + TagWrappers.WHITE.wrap("%gang_name%") + " gang by " + TagWrappers.WHITE.wrap("%player_name%") + "."),
            TagWrappers.GRAY.wrap("Click " + TagWrappers.RUN_COMMAND.with("/gang join %gang_idname%").wrap(TagWrappers.YELLOW.wrap("[Here]")) + " to join the gang."),
            " "
        );

    public static final MessageLocale GANG_KICK_HIGH_RANK             = LangEntry.builder("Gang.Kick.HighRank")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't kick " + TagWrappers.SOFT_RED.wrap("%member_name%") + " because their rank is higher than yours."));

    public static final MessageLocale GANG_KICK_SUCCESS               = LangEntry.builder("Gang.Kick.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You kicked " + TagWrappers.SOFT_GREEN.wrap("%member_name%") + " from the gang."));

    /**
     * Names the gang through %gang_name%. GANG_NOTIFY_DISBAND is the separate text that names who
     * disbanded through %member_name%.
     */
    public static final MessageLocale GANG_DISBAND_SUCCESS            = LangEntry.builder("Gang.Disband.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You disbanded the " + TagWrappers.WHITE.wrap("%gang_name%") + " gang."));

    /**
     * %gang_name% is soft red here, marking the gang the player tried and failed to join.
     */
    public static final MessageLocale GANG_JOIN_NO_INVITE             = LangEntry.builder("Gang.Join.NoInvite")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You don't have an invite to the " + TagWrappers.SOFT_RED.wrap("%gang_name%") + " gang!"));

    public static final MessageLocale GANG_JOIN_SUCCESS               = LangEntry.builder("Gang.Join.Success")
        .chatMessage(Sound.BLOCK_WOODEN_DOOR_OPEN, TagWrappers.GRAY.wrap("You joined the " + TagWrappers.WHITE.wrap("%gang_name%") + " gang!"));

    /**
     * Carries no tokens, so the same fixed sentence is shown for every gang.
     */
    public static final MessageLocale GANG_LEAVE_OWNER                = LangEntry.builder("Gang.Leave.Owner")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't leave the gang while you're its leader. Transfer leadership to another member or disband the gang."));

    public static final MessageLocale GANG_LEAVE_SUCCESS              = LangEntry.builder("Gang.Leave.Success")
        .chatMessage(Sound.BLOCK_WOODEN_DOOR_CLOSE, TagWrappers.GRAY.wrap("You have left the gang " + TagWrappers.WHITE.wrap("%gang_name%") + "."));

    /**
     * The key segment is MemberOffline, while the field name says only OFFLINE.
     */
    public static final MessageLocale GANG_TELEPORT_OFFLINE           = LangEntry.builder("Gang.Teleport.MemberOffline")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't teleport to " + TagWrappers.SOFT_RED.wrap("%member_name%") + " while they're offline."));

    public static final MessageLocale GANG_TELEPORT_FAILURE           = LangEntry.builder("Gang.Teleport.Failure")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Teleportation to " + TagWrappers.SOFT_RED.wrap("%member_name%") + " failed."));

    /**
     * Both this entry and GANG_TELEPORT_NOTIFY play ENTITY_ENDERMAN_TELEPORT and use
     * %member_name%. Here the token is the member teleported to; in the notify sentence it is the
     * one who arrived.
     */
    public static final MessageLocale GANG_TELEPORT_SUCCESS           = LangEntry.builder("Gang.Teleport.Success")
        .chatMessage(Sound.ENTITY_ENDERMAN_TELEPORT, TagWrappers.GRAY.wrap("You've teleported to " + TagWrappers.WHITE.wrap("%member_name%") + "."));

    public static final MessageLocale GANG_TELEPORT_NOTIFY            = LangEntry.builder("Gang.Teleport.Notify")
        .chatMessage(Sound.ENTITY_ENDERMAN_TELEPORT, TagWrappers.GRAY.wrap(TagWrappers.WHITE.wrap("%member_name%") + " has teleported to you."));

    /**
     * Promote and demote each have a higher-rank refusal, a rank-limit refusal and a success,
     * built the same way under the Gang.Promote and Gang.Demote key prefixes.
     */
    public static final MessageLocale GANG_PROMOTE_MEMBER_WITH_HIGHER_RANK = LangEntry.builder("Gang.Promote.MemberWithHigherRank")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't promote " + TagWrappers.SOFT_RED.wrap("%member_name%") + " because their rank is higher than yours."));

    public static final MessageLocale GANG_PROMOTE_MEMBER_WITH_MAX_RANK = LangEntry.builder("Gang.Promote.MemberWithMaxRank")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't promote " + TagWrappers.SOFT_RED.wrap("%member_name%") + " further."));

    /**
     * %member_rank% is soft green here and soft red in GANG_DEMOTE_SUCCESS; that is the only
     * markup difference between the two sentences.
     */
    public static final MessageLocale GANG_PROMOTE_SUCCESS              = LangEntry.builder("Gang.Promote.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You promoted " + TagWrappers.WHITE.wrap("%member_name%") + " to the " + TagWrappers.SOFT_GREEN.wrap("%member_rank%") + " rank."));

    public static final MessageLocale GANG_DEMOTE_MEMBER_WITH_HIGHER_RANK = LangEntry.builder("Gang.Demote.MemberWithHigherRank")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't demote " + TagWrappers.SOFT_RED.wrap("%member_name%") + " because their rank is higher than yours."));

    public static final MessageLocale GANG_DEMOTE_MEMBER_WITH_MIN_RANK  = LangEntry.builder("Gang.Demote.MemberWithMinRank")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't demote " + TagWrappers.SOFT_RED.wrap("%member_name%") + " further."));

    public static final MessageLocale GANG_DEMOTE_SUCCESS               = LangEntry.builder("Gang.Demote.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You demoted " + TagWrappers.WHITE.wrap("%member_name%") + " to the " + TagWrappers.SOFT_RED.wrap("%member_rank%") + " rank."));

    public static final MessageLocale GANG_VAULT_LOCKED               = LangEntry.builder("Gang.Vault.Locked")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Your gang doesn't have the Vault unlocked."));

    public static final MessageLocale GANG_VAULT_IN_USE               = LangEntry.builder("Gang.Vault.InUse")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Vault is already in use."));

    /**
     * Both NotEnough messages use %amount%. In the withdraw text the amount is missing from the
     * gang's bank; in the deposit text it is missing from the player.
     */
    public static final MessageLocale GANG_BANK_WITHDRAW_NOT_ENOUGH   = LangEntry.builder("Gang.Bank.Withdraw.NotEnough")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("There is no " + TagWrappers.SOFT_RED.wrap("%amount%") + " in the gang's bank to withdraw!"));

    public static final MessageLocale GANG_BANK_WITHDRAW_SUCCESS      = LangEntry.builder("Gang.Bank.Withdraw.Success")
        .chatMessage(Sound.BLOCK_VAULT_INSERT_ITEM, TagWrappers.GRAY.wrap("You successfully withdrawn " + TagWrappers.GREEN.wrap("%amount%") + " from the gang's bank!"));

    /**
     * This key mirrors the withdraw one, while GANG_BANK_INVALID_AMOUNT below sits directly under
     * Gang.Bank with no Withdraw or Deposit segment.
     */
    public static final MessageLocale GANG_BANK_DEPOSIT_NOT_ENOUGH   = LangEntry.builder("Gang.Bank.Deposit.NotEnough")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You don't have " + TagWrappers.SOFT_RED.wrap("%amount%") + " to deposit to the gang's bank!"));

    /**
     * %input% is what the player typed as the amount.
     */
    public static final MessageLocale GANG_BANK_INVALID_AMOUNT        = LangEntry.builder("Gang.Bank.InvalidAmount")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap(TagWrappers.SOFT_RED.wrap("%input%") + " is not a valid amount!"));

    /**
     * Deposit and withdraw successes both play BLOCK_VAULT_INSERT_ITEM and show %amount% in green.
     */
    public static final MessageLocale GANG_BANK_DEPOSIT_SUCCESS       = LangEntry.builder("Gang.Bank.Deposit.Success")
        .chatMessage(Sound.BLOCK_VAULT_INSERT_ITEM, TagWrappers.GRAY.wrap("You successfully deposit " + TagWrappers.GREEN.wrap("%amount%") + " to the gang's bank!"));

    /**
     * The two upgrade refusals wrap the whole sentence in SOFT_RED and have no tokens, unlike the
     * GRAY sentences elsewhere.
     */
    public static final MessageLocale GANG_UPGRADE_MAX_LEVEL          = LangEntry.builder("Gang.Upgrade.MaxLevel")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.SOFT_RED.wrap("Your gang is already at max. level!"));

    public static final MessageLocale GANG_UPGRADE_REQUIREMENTS_NOT_MET = LangEntry.builder("Gang.Upgrade.RequirementsNotMet")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.SOFT_RED.wrap("Your gang not met the level's requirements!"));

    /**
     * %gang_level_name% is shared with GANG_NOTIFY_UPGRADE, so both texts show the same level
     * value.
     */
    public static final MessageLocale GANG_UPGRADE_SUCCESS            = LangEntry.builder("Gang.Upgrade.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You ugraded the gang to " + TagWrappers.GREEN.wrap("%gang_level_name%") + "!"));

    /**
     * %gang_friendly_fire% fills "set ... to X" here and "has been X" in
     * GANG_NOTIFY_FRIENDLY_FIRE. Whatever the token expands to must read correctly in both
     * sentences.
     */
    public static final MessageLocale GANG_FRIENDLY_FIRE_TOGGLED      = LangEntry.builder("Gang.FriendlyFire.Toggled")
        .chatMessage(TagWrappers.GRAY.wrap("You set gang friendly fire to " + TagWrappers.WHITE.wrap("%gang_friendly_fire%") + "."));

    /**
     * The field is GANG_TRANSFERRED, but the key is Gang.Transfer.Success.
     */
    public static final MessageLocale GANG_TRANSFERRED               = LangEntry.builder("Gang.Transfer.Success")
        .chatMessage(TagWrappers.GRAY.wrap("You transferred gang leadership to " + TagWrappers.WHITE.wrap("%member_name%") + "."));

    /**
     * The join and leave notices begin with a bracketed + or - in green or red, followed by the
     * member name in a matching soft color.
     */
    public static final MessageLocale GANG_NOTIFY_MEMBER_JOINED       = LangEntry.builder("Gang.Notify.MemberJoined")
        .chatMessage(Sound.BLOCK_WOODEN_DOOR_OPEN, TagWrappers.GRAY.wrap("[" + TagWrappers.GREEN.wrap("+") + "] " + TagWrappers.SOFT_GREEN.wrap("%member_name%") + " has joined the gang."));

    public static final MessageLocale GANG_NOTIFY_MEMBER_LEFT         = LangEntry.builder("Gang.Notify.MemberLeft")
        .chatMessage(Sound.BLOCK_WOODEN_DOOR_CLOSE, TagWrappers.GRAY.wrap("[" + TagWrappers.RED.wrap("-") + "] " + TagWrappers.SOFT_RED.wrap("%member_name%") + " has left the gang."));

    /**
     * Unlike its neighbours, the kick notice has no bracketed marker, only the soft red name.
     */
    public static final MessageLocale GANG_NOTIFY_MEMBER_KICKED       = LangEntry.builder("Gang.Notify.MemberKicked")
        .chatMessage(Sound.ENTITY_VILLAGER_DEATH, TagWrappers.GRAY.wrap(TagWrappers.SOFT_RED.wrap("%member_name%") + " was kicked from the gang."));

    public static final MessageLocale GANG_NOTIFY_MEMBER_PROMOTED     = LangEntry.builder("Gang.Notify.MemberPromoted")
        .chatMessage(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, TagWrappers.GRAY.wrap("[" + TagWrappers.GREEN.wrap("↑") + "] " + TagWrappers.WHITE.wrap("%member_name%") + " was promoted to " + TagWrappers.SOFT_GREEN.wrap("%member_rank%") + "!"));

    /**
     * The arrows ↑ and ↓ are literal characters in the source, as are the ✔ and ✘ marks below. The
     * file must be compiled with an encoding that keeps them.
     */
    public static final MessageLocale GANG_NOTIFY_MEMBER_DEMOTED      = LangEntry.builder("Gang.Notify.MemberDemoted")
        .chatMessage(Sound.ENTITY_BREEZE_DEATH, TagWrappers.GRAY.wrap("[" + TagWrappers.RED.wrap("↓") + "] " + TagWrappers.WHITE.wrap("%member_name%") + " was demoted to " + TagWrappers.SOFT_RED.wrap("%member_rank%") + "!"));

    public static final MessageLocale GANG_NOTIFY_RENAME              = LangEntry.builder("Gang.Notify.Rename")
        .chatMessage(Sound.BLOCK_NOTE_BLOCK_BELL, TagWrappers.GRAY.wrap("The gang was renamed to " + TagWrappers.WHITE.wrap("%gang_name%") + "."));

    public static final MessageLocale GANG_NOTIFY_TRANSFER            = LangEntry.builder("Gang.Notify.Transfer")
        .chatMessage(Sound.BLOCK_RESPAWN_ANCHOR_CHARGE, TagWrappers.GRAY.wrap(TagWrappers.WHITE.wrap("%member_name%") + " has become the new gang leader."));

    /**
     * Uses two tokens: %gang_friendly_fire% for the new state and %member_name% for who changed
     * it.
     */
    public static final MessageLocale GANG_NOTIFY_FRIENDLY_FIRE = LangEntry.builder("Gang.Notify.FriendlyFire")
        .chatMessage(Sound.BLOCK_TRIAL_SPAWNER_OMINOUS_ACTIVATE, TagWrappers.GRAY.wrap("Friendly fire has been " + TagWrappers.WHITE.wrap("%gang_friendly_fire%") + " by " + TagWrappers.WHITE.wrap("%member_name%") + "!"));

    public static final MessageLocale GANG_NOTIFY_UPGRADE             = LangEntry.builder("Gang.Notify.Upgrade")
        .chatMessage(Sound.ENTITY_PLAYER_LEVELUP, TagWrappers.GRAY.wrap("The gang's level has been upgraded to " + TagWrappers.WHITE.wrap("%gang_level_name%") + "!"));

    /**
     * Here %member_name% is the member who disbanded, not a member being acted on.
     */
    public static final MessageLocale GANG_NOTIFY_DISBAND             = LangEntry.builder("Gang.Notify.Disband")
        .chatMessage(Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, TagWrappers.GRAY.wrap("The gang was disbanded by " + TagWrappers.WHITE.wrap("%member_name%") + "."));

    /**
     * Among the Gang.Error entries, only GANG_ERROR_NO_MEMBER carries a token; the rest are fixed
     * sentences.
     */
    public static final MessageLocale GANG_ERROR_ALREADY_EXISTS       = LangEntry.builder("Gang.Error.AlreadyExists")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Gang with this name already exists!"));

    public static final MessageLocale GANG_ERROR_LEVEL_RESTRICTION    = LangEntry.builder("Gang.Error.LevelRestriction")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("This feature is not available for the current gang level!"));

    public static final MessageLocale GANG_ERROR_NO_PERMISSION        = LangEntry.builder("Gang.Error.NoPermission")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You'are not allowed to do this!"));

    public static final MessageLocale GANG_ERROR_OWNER_ONLY           = LangEntry.builder("Gang.Error.OwnerOnly")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Only gang owner can do this!"));

    public static final MessageLocale GANG_ERROR_ALREADY_IN           = LangEntry.builder("Gang.Error.AlreadyIn")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You're already in a gang!"));

    public static final MessageLocale GANG_ERROR_NOT_IN               = LangEntry.builder("Gang.Error.NotIn")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You're not in a gang!"));

    /**
     * %member_name% is shown in soft red as the name that is not in the gang.
     */
    public static final MessageLocale GANG_ERROR_NO_MEMBER            = LangEntry.builder("Gang.Error.NoMember")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Player " + TagWrappers.SOFT_RED.wrap("%member_name%") + " is not a member of your gang!"));

    public static final MessageLocale GANG_ERROR_NOT_YOURSELF         = LangEntry.builder("Gang.Error.NotYourself")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("You can't do that on yourself!"));

    /**
     * Sits under a top-level Error key rather than Gang.Error.
     */
    public static final MessageLocale ERROR_DATA_NOT_LOADED           = LangEntry.builder("Error.DataNotLoaded")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.SOFT_RED.wrap("The data is still loading..."));

    /**
     * From here on the entries are TextLocale fragments with no sound or chat settings. The
     * delimiter is a bare ", " with no tags.
     */
    public static final TextLocale    OTHER_BANK_BALANCE_DELIMITER    = LangEntry.builder("Other.BankBalance.Delimiter").text(", ");
    /**
     * A fixed "$0" in soft red with no token, so it never varies with an amount or currency.
     */
    public static final TextLocale    OTHER_BANK_BALANCE_EMPTY        = LangEntry.builder("Other.BankBalance.Empty").text(TagWrappers.SOFT_RED.wrap("$0"));

    /**
     * Built from LevelFeature.class instead of a literal string, so no default text is given here;
     * its entries follow that enum's constants.
     */
    public static final EnumLocale<LevelFeature>  OTHER_LEVEL_FEATURE_NAME        = LangEntry.builder("Other.LevelFeature.Name").enumeration(LevelFeature.class);
    /**
     * The available and unavailable lines share the %name% token and gray name, differing only in
     * the leading green ✔ or red ✘.
     */
    public static final TextLocale                OTHER_LEVEL_FEATURE_AVAILABLE   = LangEntry.builder("Other.LevelFeature.Available").text(TagWrappers.GREEN.wrap("✔") + " " + TagWrappers.GRAY.wrap("%name%"));
    public static final TextLocale                OTHER_LEVEL_FEATURE_UNAVAILABLE = LangEntry.builder("Other.LevelFeature.Unavailable").text(TagWrappers.RED.wrap("✘") + " " + TagWrappers.GRAY.wrap("%name%"));
    /**
     * A fixed sentence with no %name% token, for a level with nothing to list.
     */
    public static final TextLocale                OTHER_LEVEL_FEATURE_EMPTY       = LangEntry.builder("Other.LevelFeature.Empty").text(TagWrappers.GRAY.wrap("This level has no extra features."));

    /**
     * bool takes two texts: first the green Online, then the red Offline. Swapping the arguments
     * swaps which label goes with each state.
     */
    public static final BooleanLocale             OTHER_ONLINE_OFFLINE            = LangEntry.builder("Other.OnlineOffline").bool(TagWrappers.GREEN.wrap("Online"), TagWrappers.RED.wrap("Offline"));

    /**
     * SOFT_RED.and(BOLD) combines two wrappers in one wrap call, the same form used for the invite
     * header.
     */
    public static final TextLocale DIALOG_GENERIC_CONFIRMATION_TITLE = LangEntry.builder("Dialog.Generic.Confirmation.Title").text(TagWrappers.SOFT_RED.and(TagWrappers.BOLD).wrap("CONFIRM ACTION"));
}
