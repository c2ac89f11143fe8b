/*
 * Turns a byte stream into an ItemFlags by passing input and extensionRegistry straight to the
 * ItemFlags constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ItemFlags. It returns the message even when required fields are missing.
 */
final class ItemFlagsParser extends c<ItemFlags> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ItemFlags(input, extensionRegistry);
    }
}
