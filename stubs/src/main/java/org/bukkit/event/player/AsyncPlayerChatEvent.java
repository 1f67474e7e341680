// Stand-in for the Bukkit (Spigot) AsyncPlayerChatEvent: a chat line with its format and recipients.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

import java.util.Set;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {

    private final Set<Player> recipients;
    private String message;
    private String format = "<%1$s> %2$s";

    /**
     * The async flag is ignored here; Bukkit passes it on, so isAsynchronous reports it.
     */
    public AsyncPlayerChatEvent(boolean async, Player player, String message, Set<Player> recipients) {
        super(player);
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Set<Player> getRecipients() {
        return this.recipients;
    }
}
