// Stand-in for the Bukkit EntityDamageEvent: an entity is hurt by a damage source.
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {

    private final Entity entity;
    private final DamageSource source;
    /**
     * Fixed when the event is made; Bukkit's event can also change it through setDamage.
     */
    private final double damage;

    public EntityDamageEvent(Entity entity, DamageSource source, double damage) {
        this.entity = entity;
        this.source = source;
        this.damage = damage;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public DamageSource getDamageSource() {
        return this.source;
    }

    public double getDamage() {
        return this.damage;
    }
}
