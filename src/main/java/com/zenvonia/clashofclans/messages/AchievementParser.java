/*
 * Turns an input into an Achievement: b, the overridden entry point, calls create, which runs
 * Achievement's constructor with the input and extension registry.
 */
package com.zenvonia.clashofclans.messages;

final class AchievementParser extends com.google.b.c {
    AchievementParser() {
    }

    public Achievement create(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return new Achievement(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return this.create(input, extensionRegistry);
    }
}
