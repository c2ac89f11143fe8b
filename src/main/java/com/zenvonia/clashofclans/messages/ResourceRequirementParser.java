/*
 * Creates a ResourceRequirement by passing the input and extension registry unchanged to its
 * reading constructor, which does all the decoding.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ResourceRequirement. It returns the message even when required fields are missing.
 */
final class ResourceRequirementParser extends c<ResourceRequirement> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ResourceRequirement(input, extensionRegistry);
    }
}
