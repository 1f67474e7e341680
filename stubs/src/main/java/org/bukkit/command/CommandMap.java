// Stand-in for the Bukkit command map: labels to commands, dispatch and tab completion.
package org.bukkit.command;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class CommandMap {

    private final Map<String, Command> known = new ConcurrentSkipListMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase() + ":";
        String name = command.getName().toLowerCase();
        this.known.put(prefix + name, command);
        command.getAliases().forEach(alias -> this.known.put(prefix + alias.toLowerCase(), command));
        boolean free = this.known.putIfAbsent(name, command) == null;
        command.getAliases().forEach(alias -> this.known.putIfAbsent(alias.toLowerCase(), command));
        return free;
    }

    public @Nullable Command getCommand(String label) {
        return this.known.get(label.toLowerCase());
    }

    public boolean unregister(Command command) {
        return this.known.values().removeIf(known -> known == command);
    }

    public Map<String, Command> getKnownCommands() {
        return this.known;
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        Command command = this.getCommand(parts[0]);
        if (command == null) {
            // Sends the unknown-command message itself, while Bukkit's map only returns false and
            // leaves that message to the server.
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // An exception thrown by the command reaches the caller as it is, while Bukkit wraps it in
        // a CommandException.
        return command.execute(sender, parts[0].toLowerCase(), Arrays.copyOfRange(parts, 1, parts.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        int space = line.indexOf(' ');
        if (space < 0) {
            String start = line.toLowerCase();
            // Offers every known label, prefixed ones included, with no slash and no permission
            // check, unlike Bukkit, which adds a slash and leaves out commands the sender may not
            // use.
            return new ArrayList<>(this.known.keySet().stream().filter(label -> label.startsWith(start)).toList());
        }
        String label = line.substring(0, space);
        Command command = this.getCommand(label);
        if (command == null) return new ArrayList<>();
        return command.tabComplete(sender, label.toLowerCase(), line.substring(space + 1).split(" ", -1));
    }
}
