// Stand-in for the Bukkit DamageSource: what caused some damage.
package org.bukkit.damage;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.Nullable;

public interface DamageSource {

    @Nullable Entity getCausingEntity();

    static DamageSource byEntity(@Nullable Entity entity) {
        return () -> entity;
    }
}
