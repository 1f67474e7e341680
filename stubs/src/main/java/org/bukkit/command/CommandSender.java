// Stand-in for the Bukkit CommandSender: someone who runs commands and receives messages.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import org.bukkit.permissions.Permission;

public interface CommandSender extends Audience {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String node);

    boolean hasPermission(Permission permission);

    boolean isOp();
}
