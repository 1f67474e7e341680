// Stand-in for the framework's command context: who runs the command.
package su.quanezo.nightcore.commands.context;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.commands.exceptions.CommandSyntaxException;
import su.quanezo.nightcore.core.config.CoreLang;

public class CommandContext {

    private final CommandSender sender;

    public CommandContext(@NotNull CommandSender sender) {
        this.sender = sender;
    }

    @NotNull
    public CommandSender getSender() {
        return this.sender;
    }

    public boolean isPlayer() {
        return this.sender instanceof Player;
    }

    @NotNull
    public Player getPlayerOrThrow() {
        if (this.sender instanceof Player player) return player;
        throw CommandSyntaxException.custom(CoreLang.ERROR_COMMAND_PLAYER_ONLY);
    }
}
