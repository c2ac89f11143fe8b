/*
 * Turns an input into a TypedValue: b, the overridden entry point, calls create, which runs
 * TypedValue's parsing constructor with the registry.
 */
package com.zenvonia.clashofclans.messages;

final class TypedValueParser extends com.google.b.c {
    TypedValueParser() {
    }

    public TypedValue create(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return new TypedValue(input, extensionRegistry);
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return this.create(input, extensionRegistry);
    }
}
