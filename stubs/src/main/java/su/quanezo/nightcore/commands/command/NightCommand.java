// Stand-in for the framework's registered command: a hub of literal branches with permissions, arguments,
// usage, help and suggestions, put into the host's command map.
package su.quanezo.nightcore.commands.command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.commands.builder.ArgumentNodeBuilder;
import su.quanezo.nightcore.commands.builder.HubNodeBuilder;
import su.quanezo.nightcore.commands.context.CommandContext;
import su.quanezo.nightcore.commands.context.ParsedArguments;
import su.quanezo.nightcore.commands.exceptions.CommandSyntaxException;
import su.quanezo.nightcore.core.config.CoreLang;
import su.quanezo.nightcore.util.wrapper.UniPermission;

public class NightCommand {

    private final NightPlugin    plugin;
    private final HubNodeBuilder hub;
    private final Command        command;
    private boolean registered;

    private NightCommand(@NotNull NightPlugin plugin, @NotNull String[] aliases, @NotNull HubNodeBuilder hub) {
        this.plugin = plugin;
        this.hub = hub;
        this.command = new Command(aliases[0], List.of(aliases).subList(1, aliases.length)) {
            @Override
            public boolean execute(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
                return NightCommand.this.execute(sender, label, args);
            }

            @Override
            @NotNull
            public List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) {
                return NightCommand.this.tabComplete(sender, args);
            }
        };
    }

    /**
     * The plug-in's own command under the aliases of its details, registered at once.
     */
    @NotNull
    public static NightCommand forPlugin(@NotNull NightPlugin plugin, @NotNull Consumer<HubNodeBuilder> consumer) {
        NightCommand command = hub(plugin, plugin.getDetails().getAliases(), consumer);
        command.register();
        return command;
    }

    @NotNull
    public static NightCommand hub(@NotNull NightPlugin plugin, @NotNull String[] aliases, @NotNull Consumer<HubNodeBuilder> consumer) {
        HubNodeBuilder builder = new HubNodeBuilder(null);
        consumer.accept(builder);
        return new NightCommand(plugin, aliases, builder);
    }

    public boolean register() {
        if (this.registered) return false;
        this.registered = true;
        return this.plugin.getServer().getCommandMap().register(this.plugin.getName().toLowerCase(), this.command);
    }

    public boolean unregister() {
        if (!this.registered) return false;
        this.registered = false;
        return this.plugin.getServer().getCommandMap().unregister(this.command);
    }

    private static boolean isPermitted(@NotNull CommandSender sender, @Nullable UniPermission permission) {
        return permission == null || sender.hasPermission(permission);
    }

    private boolean execute(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
        CommandContext context = new CommandContext(sender);
        if (!isPermitted(sender, this.hub.getPermission())) {
            CoreLang.ERROR_NO_PERMISSION.withPrefix(this.plugin).send(sender);
            return false;
        }

        HubNodeBuilder branch = args.length == 0 ? null : this.findBranch(args[0]);
        if (branch == null) {
            if (args.length == 0 && this.hub.getExecutor() != null) return this.run(context, this.hub.getExecutor(), new ParsedArguments());
            this.sendHelp(sender, label);
            return false;
        }
        if (!isPermitted(sender, branch.getPermission())) {
            CoreLang.ERROR_NO_PERMISSION.withPrefix(this.plugin).send(sender);
            return false;
        }

        List<ArgumentNodeBuilder<?>> nodes = branch.getArguments();
        if (args.length - 1 < nodes.size() || branch.getExecutor() == null) {
            CoreLang.COMMAND_USAGE.withPrefix(this.plugin).send(sender, replacer -> replacer.replace("%usage%", usage(label, branch)));
            return false;
        }

        ParsedArguments arguments = new ParsedArguments();
        for (int index = 0; index < nodes.size(); index++) {
            String input = args[index + 1];
            try {
                arguments.add(nodes.get(index).getName(), nodes.get(index).parse(context, input));
            }
            catch (CommandSyntaxException exception) {
                exception.getLocale().withPrefix(this.plugin).send(sender, replacer -> replacer.replace("%input%", input));
                return false;
            }
        }
        return this.run(context, branch.getExecutor(), arguments);
    }

    private boolean run(@NotNull CommandContext context, @NotNull Commands.Executor executor, @NotNull ParsedArguments arguments) {
        try {
            return executor.execute(context, arguments);
        }
        catch (CommandSyntaxException exception) {
            exception.getLocale().withPrefix(this.plugin).send(context.getSender());
            return false;
        }
    }

    @Nullable
    private HubNodeBuilder findBranch(@NotNull String name) {
        return this.hub.getBranches().stream().filter(branch -> branch.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @NotNull
    private static String usage(@NotNull String label, @NotNull HubNodeBuilder branch) {
        return "/" + label + " " + branch.getName() + branch.getArguments().stream().map(node -> " " + node.getUsageName()).collect(Collectors.joining());
    }

    private void sendHelp(@NotNull CommandSender sender, @NotNull String label) {
        String entries = this.hub.getBranches().stream().filter(branch -> isPermitted(sender, branch.getPermission()))
            .map(branch -> CoreLang.COMMAND_HELP_ENTRY.text()
                .replace("%usage%", usage(label, branch))
                .replace("%description%", branch.getDescription() == null ? "" : branch.getDescription().text()))
            .collect(Collectors.joining("\n"));
        CoreLang.COMMAND_HELP.withPrefix(this.plugin).send(sender, replacer -> replacer.replace("%entries%", entries));
    }

    @NotNull
    private List<String> tabComplete(@NotNull CommandSender sender, @NotNull String[] args) {
        if (!isPermitted(sender, this.hub.getPermission()) || args.length == 0) return List.of();

        String input = args[args.length - 1];
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            this.hub.getBranches().stream().filter(branch -> isPermitted(sender, branch.getPermission())).forEach(branch -> options.add(branch.getName()));
        }
        else {
            HubNodeBuilder branch = this.findBranch(args[0]);
            int index = args.length - 2;
            if (branch != null && isPermitted(sender, branch.getPermission()) && index < branch.getArguments().size()) {
                options.addAll(branch.getArguments().get(index).suggest(input, new CommandContext(sender)));
            }
        }
        return options.stream().filter(option -> option.toLowerCase().startsWith(input.toLowerCase())).collect(Collectors.toList());
    }
}
