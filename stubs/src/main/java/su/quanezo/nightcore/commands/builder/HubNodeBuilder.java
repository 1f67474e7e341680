// Stand-in for the framework's command hub: a command with its own executor and literal branches.
package su.quanezo.nightcore.commands.builder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.util.wrapper.UniPermission;

public class HubNodeBuilder {

    private final List<Commands.LiteralNodeBuilder> branches = new ArrayList<>();
    private TextLocale        description;
    private UniPermission     permission;
    private Commands.Executor executor;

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
    public HubNodeBuilder branch(@NotNull Commands.LiteralNodeBuilder branch) {
        this.branches.add(branch);
        return this;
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
    public List<Commands.LiteralNodeBuilder> getBranches() {
        return this.branches;
    }
}
