// Stand-in for the Bukkit Event base class.
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return this.getClass().getSimpleName();
    }
}
