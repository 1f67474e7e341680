// Stand-in for the Bukkit Entity: something with an id, a name and a location.
package org.bukkit.entity;

import org.bukkit.Location;

import java.util.UUID;

public interface Entity {

    UUID getUniqueId();

    String getName();

    Location getLocation();

    boolean teleport(Entity target);

    boolean teleport(Location location);
}
