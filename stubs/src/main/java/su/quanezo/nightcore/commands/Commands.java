// Stand-in for the framework's command node factory and its functional types.
package su.quanezo.nightcore.commands;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.commands.builder.ArgumentNodeBuilder;
import su.quanezo.nightcore.commands.context.CommandContext;
import su.quanezo.nightcore.commands.context.ParsedArguments;
import su.quanezo.nightcore.locale.entry.TextLocale;
import su.quanezo.nightcore.util.wrapper.UniPermission;

public class Commands {

    @NotNull
    public static LiteralNodeBuilder literal(@NotNull String name) {
        return new LiteralNodeBuilder(name);
    }

    @NotNull
    public static <T> ArgumentNodeBuilder<T> argument(@NotNull String name, @NotNull Parser<T> parser) {
        return new ArgumentNodeBuilder<>(name, parser);
    }

    public interface Executor {
        boolean execute(@NotNull CommandContext context, @NotNull ParsedArguments arguments);
    }

    public interface Parser<T> {
        @NotNull T parse(@NotNull CommandContext context, @NotNull String input);
    }

    public interface Suggester {
        @NotNull List<String> suggest(@NotNull String input, @NotNull CommandContext context);
    }

    public static class LiteralNodeBuilder {

        private final String name;
        private final List<ArgumentNodeBuilder<?>> arguments = new ArrayList<>();
        private TextLocale    description;
        private UniPermission permission;
        private Executor      executor;

        private LiteralNodeBuilder(@NotNull String name) {
            this.name = name;
        }

        @NotNull
        public LiteralNodeBuilder description(@NotNull TextLocale description) {
            this.description = description;
            return this;
        }

        @NotNull
        public LiteralNodeBuilder permission(@NotNull UniPermission permission) {
            this.permission = permission;
            return this;
        }

        @NotNull
        public LiteralNodeBuilder executes(@NotNull Executor executor) {
            this.executor = executor;
            return this;
        }

        @NotNull
        public LiteralNodeBuilder withArguments(@NotNull ArgumentNodeBuilder<?>... arguments) {
            this.arguments.addAll(List.of(arguments));
            return this;
        }

        @NotNull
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
        public Executor getExecutor() {
            return this.executor;
        }

        @NotNull
        public List<ArgumentNodeBuilder<?>> getArguments() {
            return this.arguments;
        }
    }
}
