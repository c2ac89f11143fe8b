/*
 * Delivers game events to listeners. Listeners in the general list receive every event; listeners
 * added with addListener receive only their event. Per-event lists are created on first use and
 * indexed by the event's ordinal. reset() empties all lists but keeps them allocated.
 */
package com.zenvonia.clashofclans.i.events;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class EventDispatcher implements Resettable {
    private final List<EventListener> listeners;
    /**
     * One slot per GameEvent ordinal; a slot is null until a listener registers for that event.
     */
    private final List<EventListener>[] listenersByEvent;

    public EventDispatcher() {
        listeners = Lists.newArrayList();
        listenersByEvent = new List[GameEvent.ALL.length];
    }

    /**
     * Adding the same listener twice means it is called twice per dispatch.
     */
    public void addListener(GameEvent event, EventListener listener) {
        List<EventListener> list = listenersByEvent[event.ordinal()];
        if (list == null) {
            list = listenersByEvent[event.ordinal()] = Lists.newArrayList();
        }
        list.add(listener);
    }

    /**
     * General listeners run first, then the event-specific ones, each in the order they were
     * added.
     */
    public void dispatch(GameEvent event) {
        // The size is read once, so a listener added during dispatch is not called in this pass.
        for (int i = 0, n = listeners.size(); i < n; i++) {
            listeners.get(i).onEvent(event);
        }

        List<EventListener> list = listenersByEvent[event.ordinal()];
        if (list != null) {
            for (int i = 0, n = list.size(); i < n; i++) {
                list.get(i).onEvent(event);
            }
        }
    }

    @Override
    public void reset() {
        listeners.clear();
        for (List<EventListener> list : listenersByEvent) {
            if (list != null) {
                list.clear();
            }
        }
    }
}
