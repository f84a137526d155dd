// Stand-in for the Bukkit server API: something that happens on the server and reaches every handler
// of it. It holds the state behind Cancellable, which only the cancellable events implement.
package org.bukkit.event;

/**
 * Unlike Bukkit's, this Event needs no getHandlers or HandlerList.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
