// Stand-in for the Paper AsyncChatEvent: a chat message, its viewers and its renderer.
package io.papermc.paper.event.player;

import io.papermc.paper.chat.ChatRenderer;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

import java.util.Set;

public class AsyncChatEvent extends PlayerEvent implements Cancellable {

    private final Set<Audience> viewers;
    private final Component message;
    private ChatRenderer renderer = (source, name, message, viewer) -> Component.text()
        .append(Component.text("<")).append(name).append(Component.text("> ")).append(message).build();

    public AsyncChatEvent(Player player, Set<Audience> viewers, Component message) {
        super(player);
        this.viewers = viewers;
        this.message = message;
    }

    public Component originalMessage() {
        return this.message;
    }

    /**
     * Returns the same component as originalMessage, and unlike Paper this stub has no message
     * setter, so a listener cannot replace the text.
     */
    public Component message() {
        return this.message;
    }

    public Set<Audience> viewers() {
        return this.viewers;
    }

    public void renderer(ChatRenderer renderer) {
        this.renderer = renderer;
    }

    public ChatRenderer renderer() {
        return this.renderer;
    }
}
