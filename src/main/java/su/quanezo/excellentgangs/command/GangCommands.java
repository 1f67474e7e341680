/*
 * Builds the plugin's commands: a reload branch under the root command handed in by the plugin,
 * and a separate gang hub command under configured aliases with create, join, leave and menu
 * branches. All state is static: load stores the plugin and registers the hub, and every handler
 * reaches the gang manager through that stored plugin, so handlers work only between load and
 * clear. clear unregisters the hub and drops the plugin reference. Each player branch resolves the
 * sender as a player and returns the gang manager's boolean result.
 */
package su.quanezo.excellentgangs.command;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.config.Perms;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.commands.builder.ArgumentNodeBuilder;
import su.quanezo.nightcore.commands.builder.HubNodeBuilder;
import su.quanezo.nightcore.commands.command.NightCommand;
import su.quanezo.nightcore.commands.context.CommandContext;
import su.quanezo.nightcore.commands.context.ParsedArguments;
import su.quanezo.nightcore.commands.exceptions.CommandSyntaxException;
import su.quanezo.nightcore.core.config.CoreLang;

public class GangCommands {

    public static final String DEF_ADMIN_ALIAS = "gangs";
    public static final String DEF_GANG        = "gang";
    public static final String DEF_BRANCH_JOIN = "join";

    private static final String ARG_NAME   = "name";
    private static final String ARG_PLAYER = "player";
    /**
     * The same key names the argument in gangArgument and reads it back in joinGang; the two must
     * match.
     */
    private static final String ARG_GANG   = "gang";
    private static final String ARG_RANK   = "rank";

    /**
     * Set by load and reset to null by clear.
     */
    private static GangsPlugin plugin;
    /**
     * Kept so clear can unregister the hub it registered.
     */
    private static NightCommand gangCommand;

    public static void load(@NotNull GangsPlugin gangsPlugin, @NotNull HubNodeBuilder builder) {
        plugin = gangsPlugin;

        // Admin branches go into the plugin's root builder; the gang hub is a command of its own.
        loadAdminCommands(builder);
        loadGangCommands();
    }

    private static void loadAdminCommands(@NotNull HubNodeBuilder builder) {
        builder.branch(Commands.literal("reload")
            .description(CoreLang.COMMAND_RELOAD_DESC)
            .permission(Perms.COMMAND_RELOAD)
            .executes((context, arguments) -> {
                // The sender is passed so reload messages go back to whoever ran the command.
                plugin.doReload(context.getSender());
                return true;
            })
        );
    }

    private static void loadGangCommands() {
        // Aliases are read from config once, when this hub is built.
        gangCommand = NightCommand.hub(plugin, Config.GENERAL_GANG_ALIASES.get(), builder -> {
            builder
                .description(Lang.COMMAND_GANG_DESC)
                .permission(Perms.COMMAND_GANG)
                .executes(GangCommands::openGangMenu);

            builder.branch(Commands.literal("create")
                .description(Lang.COMMAND_GANG_CREATE_DESC)
                .permission(Perms.COMMAND_GANG_CREATE)
                .executes(GangCommands::createGang)
            );

            // Only gangs that invited the player are suggested for joining.
            builder.branch(Commands.literal("join")
                .description(Lang.COMMAND_GANG_JOIN_DESC)
                .permission(Perms.COMMAND_GANG_JOIN)
                .withArguments(gangArgument().suggestions((reader, context) -> plugin.getGangManager().getGangs().stream().filter(g -> context.isPlayer() && g.hasInvite(context.getPlayerOrThrow())).map(Gang::getIdName).toList()))
                .executes(GangCommands::joinGang)
            );

            builder.branch(Commands.literal("leave")
                .description(Lang.COMMAND_GANG_LEAVE_DESC)
                .permission(Perms.COMMAND_GANG_LEAVE)
                .executes(GangCommands::leaveGang)
            );

            builder.branch(Commands.literal("menu")
                .description(Lang.COMMAND_GANG_MENU_DESC)
                .permission(Perms.COMMAND_GANG_MENU)
                .executes(GangCommands::openGangMenu)
            );
        });

        // Registered here because this hub is not part of the plugin's root command.
        gangCommand.register();
    }

    /**
     * A second call finds gangCommand null and only clears plugin again.
     */
    public static void clear() {
        if (gangCommand != null) {
            gangCommand.unregister();
            gangCommand = null;
        }

        plugin = null;
    }

    /**
     * Parses the typed text through gangByName; a name with no match throws a syntax exception
     * carrying the invalid-gang message. Default suggestions are every key of the name map. The
     * join branch replaces them with its own invite-filtered list, which checks isPlayer first so
     * a console sender gets an empty list instead of an exception from getPlayerOrThrow.
     */
    @NotNull
    private static ArgumentNodeBuilder<Gang> gangArgument() {
        return Commands.argument(ARG_GANG, (context, string) -> plugin.getGangManager().gangByName(string)
                .orElseThrow(() -> CommandSyntaxException.custom(Lang.COMMAND_SYNTAX_INVALID_GANG)))
            .localized(Lang.COMMAND_ARGUMENT_NAME_GANG)
            .suggestions((reader, context) -> new ArrayList<>(plugin.getGangManager().getGangByNameMap().keySet()));
    }

    private static boolean createGang(@NotNull CommandContext context, @NotNull ParsedArguments arguments) {
        // getPlayerOrThrow makes this and the other player branches fail for a non-player sender.
        Player player = context.getPlayerOrThrow();
        return plugin.getGangManager().openCreationDialog(player);
    }

    private static boolean openGangMenu(@NotNull CommandContext context, @NotNull ParsedArguments arguments) {
        Player player = context.getPlayerOrThrow();
        return plugin.getGangManager().openGangMenu(player);
    }

    private static boolean leaveGang(@NotNull CommandContext context, @NotNull ParsedArguments arguments) {
        Player player = context.getPlayerOrThrow();
        return plugin.getGangManager().leaveGang(player);
    }

    private static boolean joinGang(@NotNull CommandContext context, @NotNull ParsedArguments arguments) {
        Player player = context.getPlayerOrThrow();
        // Suggestions list only gangs that invited the player, but any existing gang name still
        // parses, so whether the player may join is decided by the manager's joinGang.
        Gang gang = arguments.get(ARG_GANG, Gang.class);
        return plugin.getGangManager().joinGang(player, gang);
    }
}
