// Stand-in for the framework's own locale entries, loaded into every plug-in's lang file.
package su.quanezo.nightcore.core.config;

import org.bukkit.Sound;

import su.quanezo.nightcore.locale.LangContainer;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.BooleanLocale;
import su.quanezo.nightcore.locale.entry.MessageLocale;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class CoreLang implements LangContainer {

    public static final BooleanLocale STATE_ENABLED_DISALBED = LangEntry.builder("Core.State.EnabledDisabled").bool(TagWrappers.GREEN.wrap("Enabled"), TagWrappers.RED.wrap("Disabled"));

    public static final TextLocale OTHER_NONE = LangEntry.builder("Core.Other.None").text("None");

    public static final TextLocale COMMAND_RELOAD_DESC = LangEntry.builder("Core.Command.Reload.Desc").text("Reload the plugin.");

    public static final MessageLocale PLUGIN_RELOADED = LangEntry.builder("Core.Plugin.Reloaded")
        .chatMessage(TagWrappers.GREEN.wrap("Plugin reloaded!"));

    public static final MessageLocale COMMAND_HELP = LangEntry.builder("Core.Command.Help")
        .chatMessage(TagWrappers.GRAY.wrap("Commands:") + "\n%entries%");

    public static final TextLocale COMMAND_HELP_ENTRY = LangEntry.builder("Core.Command.HelpEntry")
        .text(TagWrappers.YELLOW.wrap("%usage%") + " " + TagWrappers.DARK_GRAY.wrap("-") + " " + TagWrappers.GRAY.wrap("%description%"));

    public static final MessageLocale COMMAND_USAGE = LangEntry.builder("Core.Command.Usage")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.GRAY.wrap("Usage: " + TagWrappers.RED.wrap("%usage%")));

    public static final MessageLocale ERROR_NO_PERMISSION = LangEntry.builder("Core.Error.NoPermission")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.RED.wrap("You don't have permission to do this!"));

    public static final MessageLocale ERROR_COMMAND_PLAYER_ONLY = LangEntry.builder("Core.Error.PlayerOnly")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.RED.wrap("This command is for players only."));

    public static final MessageLocale ERROR_INVALID_PLAYER = LangEntry.builder("Core.Error.InvalidPlayer")
        .chatMessage(Sound.ENTITY_VILLAGER_NO, TagWrappers.RED.wrap("Invalid player!"));
}
