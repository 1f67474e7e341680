/*
 * Turns prefixed chat from gang members into gang-only chat on Paper's AsyncChatEvent. It strips
 * the prefix, fills the configured format with gang, member and PlaceholderAPI placeholders, and
 * parses the result once into a component. That component is rendered to every viewer left after
 * players outside the gang are filtered out.
 */
package su.quanezo.excellentgangs.gang.listener;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlaceholders;
import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.config.Perms;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.nightcore.manager.AbstractListener;
import su.quanezo.nightcore.util.bridge.Software;
import su.quanezo.nightcore.util.placeholder.Replacer;
import su.quanezo.nightcore.util.text.night.NightMessage;

public class PaperGangListener extends AbstractListener<GangsPlugin> {

    private final GangManager manager;

    public PaperGangListener(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin);
        this.manager = manager;
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        GangMember member = this.manager.getGangMember(player);
        if (member == null || !member.hasGang()) return;

        String prefix = Config.CHAT_PREFIX.get();
        // The prefix is matched on the plain-text form of the original message, so styling does
        // not affect the match.
        String originalMessage = PlainTextComponentSerializer.plainText().serialize(event.originalMessage());
        if (!originalMessage.startsWith(prefix)) return;

        Gang gang = member.getGang();
        String format = Config.CHAT_FORMAT.get();

        String fullFormat = Replacer.create()
            .replace(gang.replacePlaceholders())
            .replace(member.replacePlaceholders())
            .replace(GangsPlaceholders.forPlaceholderAPI(player))
            .apply(format);

        // With prefix "!", the message "! hello" becomes "hello".
        String chatText = originalMessage.substring(prefix.length()).trim();
        // %message% is left through placeholder replacement and swapped in after parsing as a
        // plain text component, so markup typed by the player is not parsed.
        Component formatted = ((Component) Software.get().getTextComponentAdapter().adaptComponent(NightMessage.parse(fullFormat)))
            .replaceText(TextReplacementConfig.builder()
                .matchLiteral("%message%")
                .replacement(Component.text(chatText))
                .build());

        // The renderer ignores its arguments, so every viewer gets the same prebuilt line.
        event.renderer((source, sourceDisplayName, message, viewer) -> formatted);
        // Audiences that are not players are kept; players outside the gang stay only if they hold
        // the spy permission.
        event.viewers().removeIf(audience -> audience instanceof Player other && !gang.isMember(other) && !other.hasPermission(Perms.CHAT_SPY));
    }
}
