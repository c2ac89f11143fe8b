/*
 * Creates a ResourceRequirementList by handing the input and extension registry unchanged to that
 * class's reading constructor, which does all the decoding.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ResourceRequirementList. It returns the message even when required fields are missing.
 */
final class ResourceRequirementListParser extends c<ResourceRequirementList> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ResourceRequirementList(input, extensionRegistry);
    }
}
