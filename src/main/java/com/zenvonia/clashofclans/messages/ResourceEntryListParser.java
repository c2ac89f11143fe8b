/*
 * Creates a ResourceEntryList by passing the input and extension registry unchanged to that
 * class's reading constructor, which does all the decoding.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ResourceEntryList. It returns the message even when required fields are missing.
 */
final class ResourceEntryListParser extends c<ResourceEntryList> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ResourceEntryList(input, extensionRegistry);
    }
}
