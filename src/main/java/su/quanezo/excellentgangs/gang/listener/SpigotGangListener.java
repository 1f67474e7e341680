/*
 * Turns prefixed chat from gang members into gang-only chat on the Bukkit AsyncPlayerChatEvent by
 * rewriting its message, format and recipients.
 */
package su.quanezo.excellentgangs.gang.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.nightcore.manager.AbstractListener;
import su.quanezo.nightcore.util.placeholder.Replacer;

public class SpigotGangListener extends AbstractListener<GangsPlugin> {

    private final GangManager manager;

    public SpigotGangListener(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin);
        this.manager = manager;
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        GangMember member = this.manager.getGangMember(player);
        if (member == null || !member.hasGang()) return;

        String prefix = Config.CHAT_PREFIX.get();
        String plainMessage = event.getMessage();
        if (!plainMessage.startsWith(prefix)) return;

        Gang gang = member.getGang();
        String format = Config.CHAT_FORMAT.get();

        // Gang and member placeholders are filled now, while %player_name% and %message% become
        // %1$s and %2$s, the slots the event's format fills with the sender's display name and the
        // message.
        String fullFormat = Replacer.create()
            .replace(gang.replacePlaceholders())
            .replace(member.replacePlaceholders())
            .replace("%player_name%", "%1$s")
            .replace("%message%","%2$s")
            .apply(format);

        // The message is stored without its prefix: with prefix "!", "! hello" becomes "hello".
        event.setMessage(plainMessage.substring(prefix.length()).trim());
        event.setFormat(fullFormat);
        // There is no spy permission check here; only gang members stay as recipients.
        event.getRecipients().removeIf(recipient -> !gang.isMember(recipient));
    }
}
