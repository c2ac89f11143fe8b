/*
 * Turns an input into a Purchase: b, the overridden entry point, calls create, which runs
 * Purchase's parsing constructor with the registry.
 */
package com.zenvonia.clashofclans.messages;

final class PurchaseParser extends com.google.b.c {
    PurchaseParser() {
    }

    @Override
    public Object b(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return this.create(input, extensionRegistry);
    }

    public Purchase create(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        return new Purchase(input, extensionRegistry);
    }
}
