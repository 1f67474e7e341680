// Stand-in for the framework's command node: a command or a named branch, with its executor, arguments and branches.
package su.quanezo.nightcore.commands.builder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.util.wrapper.UniPermission;

public class HubNodeBuilder {

    private final String                       name;
    private final List<HubNodeBuilder>         branches = new ArrayList<>();
    private final List<ArgumentNodeBuilder<?>> arguments = new ArrayList<>();
    private TextLocale        description;
    private UniPermission     permission;
    private Commands.Executor executor;

    public HubNodeBuilder(@Nullable String name) {
        this.name = name;
    }

    @NotNull
    public HubNodeBuilder description(@NotNull TextLocale description) {
        this.description = description;
        return this;
    }

    @NotNull
    public HubNodeBuilder permission(@NotNull UniPermission permission) {
        this.permission = permission;
        return this;
    }

    @NotNull
    public HubNodeBuilder executes(@NotNull Commands.Executor executor) {
        this.executor = executor;
        return this;
    }

    @NotNull
    public HubNodeBuilder branch(@NotNull HubNodeBuilder branch) {
        this.branches.add(branch);
        return this;
    }

    @NotNull
    public HubNodeBuilder withArguments(@NotNull ArgumentNodeBuilder<?>... arguments) {
        this.arguments.addAll(List.of(arguments));
        return this;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public TextLocale getDescription() {
        return this.description;
    }

    @Nullable
    public UniPermission getPermission() {
        return this.permission;
    }

    @Nullable
    public Commands.Executor getExecutor() {
        return this.executor;
    }

    @NotNull
    public List<HubNodeBuilder> getBranches() {
        return this.branches;
    }

    @NotNull
    public List<ArgumentNodeBuilder<?>> getArguments() {
        return this.arguments;
    }
}
