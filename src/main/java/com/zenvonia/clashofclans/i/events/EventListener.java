/*
 * Callback for a dispatched game event.
 */
package com.zenvonia.clashofclans.i.events;

public interface EventListener {
    void onEvent(GameEvent event);
}
