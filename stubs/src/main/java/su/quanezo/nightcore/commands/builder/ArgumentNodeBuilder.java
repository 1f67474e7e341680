// Stand-in for the framework's command argument: a name, a parser, its usage name and suggestions.
package su.quanezo.nightcore.commands.builder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.commands.Commands;
import su.quanezo.nightcore.commands.context.CommandContext;
import su.quanezo.nightcore.locale.entry.TextLocale;

public class ArgumentNodeBuilder<T> {

    private final String             name;
    private final Commands.Parser<T> parser;
    private TextLocale         localized;
    private Commands.Suggester suggester = (input, context) -> List.of();

    public ArgumentNodeBuilder(@NotNull String name, @NotNull Commands.Parser<T> parser) {
        this.name = name;
        this.parser = parser;
    }

    @NotNull
    public ArgumentNodeBuilder<T> localized(@NotNull TextLocale localized) {
        this.localized = localized;
        return this;
    }

    /**
     * Replaces the suggestions set before.
     */
    @NotNull
    public ArgumentNodeBuilder<T> suggestions(@NotNull Commands.Suggester suggester) {
        this.suggester = suggester;
        return this;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public String getUsageName() {
        return "<" + (this.localized == null ? this.name : this.localized.text()) + ">";
    }

    @NotNull
    public T parse(@NotNull CommandContext context, @NotNull String input) {
        return this.parser.parse(context, input);
    }

    @NotNull
    public List<String> suggest(@NotNull String input, @NotNull CommandContext context) {
        return this.suggester.suggest(input, context);
    }
}
