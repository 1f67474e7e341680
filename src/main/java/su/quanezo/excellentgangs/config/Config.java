package su.quanezo.excellentgangs.config;

import java.util.Set;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.command.GangCommands;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

/**
 * Settings read from config.yml when the plugin enables. Each value keeps its default until then.
 */
public class Config {

    public static final ConfigValue<String[]> GENERAL_GANG_ALIASES = ConfigValue.create("General.Gang_Command_Aliases", new String[]{GangCommands.DEF_GANG});

    /**
     * Seconds between two saves of the changed gangs.
     */
    public static final ConfigValue<Integer> GENERAL_GANG_SAVE_INTERVAL = ConfigValue.create("General.Gang_Save_Interval", 300);

    /**
     * A gang name must match the whole pattern once its tags are stripped.
     */
    public static final ConfigValue<String>  GANG_NAME_PATTERN    = ConfigValue.create("Gang.Name.Pattern", "[a-zA-Z0-9_ ]+");
    public static final ConfigValue<Integer> GANG_NAME_LENGTH_MIN = ConfigValue.create("Gang.Name.Length.Min", 3);
    public static final ConfigValue<Integer> GANG_NAME_LENGTH_MAX = ConfigValue.create("Gang.Name.Length.Max", 16);

    /**
     * Shown before the messages a gang sends, with the gang placeholders filled in.
     */
    public static final ConfigValue<Boolean> GANG_PREFIX_ENABLED  = ConfigValue.create("Gang.Prefix.Enabled", true);
    public static final ConfigValue<String>  GANG_PREFIX_INTERNAL = ConfigValue.create("Gang.Prefix.Format",
        TagWrappers.DARK_GRAY.wrap("[") + TagWrappers.SOFT_YELLOW.wrap(GangsPlaceholders.GANG_NAME) + TagWrappers.DARK_GRAY.wrap("]"));

    /**
     * Seconds an invite stays valid.
     */
    public static final ConfigValue<Integer> GANG_INVITE_EXPIRE_TIME = ConfigValue.create("Gang.Invite.Expire_Time", 120);

    /**
     * Currency ids the bank accepts; "*" accepts every currency.
     */
    public static final ConfigValue<Set<String>> BANK_ALLOWED_CURRENCIES = ConfigValue.create("Bank.Allowed_Currencies", Set.of("vault"));

    /**
     * A chat message that starts with this prefix goes to the gang only.
     */
    public static final ConfigValue<String> CHAT_PREFIX = ConfigValue.create("Chat.Prefix", "@");
    public static final ConfigValue<String> CHAT_FORMAT = ConfigValue.create("Chat.Format",
        TagWrappers.DARK_GRAY.wrap("[") + TagWrappers.SOFT_YELLOW.wrap(GangsPlaceholders.GANG_NAME) + TagWrappers.DARK_GRAY.wrap("]") + " "
            + GangsPlaceholders.MEMBER_RANK + " " + TagWrappers.WHITE.wrap("%player_name%") + TagWrappers.DARK_GRAY.wrap(":") + " "
            + TagWrappers.SOFT_YELLOW.wrap(GangsPlaceholders.GENERIC_MESSAGE));
}
