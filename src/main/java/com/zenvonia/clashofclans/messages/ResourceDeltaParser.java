/*
 * Parser object held in ResourceDelta.PARSER. parsePartialFrom builds a ResourceDelta with its
 * stream-reading constructor, and the overridden b(...) returns that same result.
 */
package com.zenvonia.clashofclans.messages;

final class ResourceDeltaParser extends com.google.b.c {
    public ResourceDelta parsePartialFrom(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return new ResourceDelta(input, extensionRegistry);
    }

    @Override
    public Object b(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return parsePartialFrom(input, extensionRegistry);
    }
}
