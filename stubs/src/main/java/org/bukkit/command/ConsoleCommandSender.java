// Stand-in for the Bukkit console sender: named "console", holds every permission.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;
import org.bukkit.permissions.Permission;
import org.jetbrains.annotations.NotNull;

public class ConsoleCommandSender implements CommandSender {

    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "console";
    }

    @Override
    public void sendMessage(String message) {
        this.server.print(this.getName(), message);
    }

    @Override
    public void sendMessage(@NotNull Component message) {
        this.server.print(this.getName(), message);
    }

    @Override
    public boolean hasPermission(String node) {
        // Grants every node, while Bukkit's console, as an operator, is still refused permissions
        // whose default is false.
        return true;
    }

    @Override
    public boolean hasPermission(Permission permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
