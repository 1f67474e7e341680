/*
 * Defines the plugin's permission nodes as constants under the "excellentgangs." prefix and links
 * them into a tree when the class loads. The root wildcard node parents the command wildcard, the
 * bypass wildcard and the chat spy node. The command wildcard parents the gang and reload nodes,
 * and the gang node parents create, menu, join and leave.
 */
package su.quanezo.excellentgangs.config;

import su.quanezo.nightcore.util.wrapper.UniPermission;

public class Perms {

    /**
     * Node names are built by joining prefixes, so PREFIX_COMMAND + "gang.create" gives
     * "excellentgangs.command.gang.create".
     */
    public static final String PREFIX         = "excellentgangs.";
    public static final String PREFIX_COMMAND = PREFIX + "command.";
    public static final String PREFIX_BYPASS  = PREFIX + "bypass.";

    public static final UniPermission PLUGIN  = new UniPermission(PREFIX + "*");
    public static final UniPermission COMMAND = new UniPermission(PREFIX_COMMAND + "*");
    public static final UniPermission BYPASS  = new UniPermission(PREFIX_BYPASS + "*");

    public static final UniPermission CHAT_SPY = new UniPermission(PREFIX + "chat.spy");

    public static final UniPermission COMMAND_RELOAD     = new UniPermission(PREFIX_COMMAND + "reload");
    public static final UniPermission COMMAND_GANG       = new UniPermission(PREFIX_COMMAND + "gang");
    public static final UniPermission COMMAND_GANG_CREATE= new UniPermission(PREFIX_COMMAND + "gang.create");
    public static final UniPermission COMMAND_GANG_MENU  = new UniPermission(PREFIX_COMMAND + "gang.menu");
    public static final UniPermission COMMAND_GANG_JOIN   = new UniPermission(PREFIX_COMMAND + "gang.join");
    public static final UniPermission COMMAND_GANG_LEAVE  = new UniPermission(PREFIX_COMMAND + "gang.leave");

    static {
        // Runs once at class load, so the parent links exist before any other code can read these
        // constants; BYPASS is given no children here.
        PLUGIN.addChildren(COMMAND, BYPASS, CHAT_SPY);

        COMMAND.addChildren(COMMAND_GANG, COMMAND_RELOAD);
        COMMAND_GANG.addChildren(COMMAND_GANG_CREATE, COMMAND_GANG_MENU, COMMAND_GANG_JOIN, COMMAND_GANG_LEAVE);
    }
}
