/*
 * Turns an input into a PlayerEvent: b, the overridden entry point, calls create, which runs
 * PlayerEvent's parsing constructor with the registry.
 */
package com.zenvonia.clashofclans.messages;

final class PlayerEventParser extends com.google.b.c {
    PlayerEventParser() {
    }

    public PlayerEvent create(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return new PlayerEvent(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return this.create(input, extensionRegistry);
    }
}
