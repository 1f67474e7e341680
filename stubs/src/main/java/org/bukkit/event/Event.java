// Stand-in for the Bukkit Event base class; it keeps the cancelled state of the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getEventName() {
        return this.getClass().getSimpleName();
    }
}
