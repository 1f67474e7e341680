/*
 * Forwards player join and quit to GangManager, and cancels damage between members of the same
 * gang while that gang has friendly fire turned off.
 */
package su.quanezo.excellentgangs.gang.listener;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.nightcore.manager.AbstractListener;

public class GenericGangListener extends AbstractListener<GangsPlugin> {

    private final GangManager manager;

    public GenericGangListener(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin);
        this.manager = manager;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onJoin(@NotNull PlayerJoinEvent event) {
        this.manager.handleJoin(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onQuit(@NotNull PlayerQuitEvent event) {
        this.manager.handleQuit(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // Non-player victims and players without a gang leave here, before the damage source is
        // read.
        if (!(event.getEntity() instanceof Player victim)) return;

        Gang gang = this.manager.getPlayerGang(victim);
        if (gang == null) return;

        DamageSource source = event.getDamageSource();
        // Judges by the causing entity rather than only the direct hitter; causes that are not
        // players let the damage through.
        if (!(source.getCausingEntity() instanceof Player damager)) return;

        // With friendly fire on, gangmates may hurt each other; cancelling at LOW lets handlers at
        // later priorities see the event cancelled.
        if (gang.isMember(damager) && !gang.isFriendlyFire()) {
            event.setCancelled(true);
        }
    }
}
