/*
 * Builds an Event; with no fields to copy, buildPartial only constructs it from the builder.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Event.
 */
public final class EventBuilder extends m<Event> {
    EventBuilder() {
    }

    @Override
    public Event buildPartial() {
        Event built = new Event(this);
        return built;
    }
}
