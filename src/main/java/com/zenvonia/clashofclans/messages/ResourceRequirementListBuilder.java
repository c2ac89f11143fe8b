/*
 * Accumulates ResourceRequirement items in order and snapshots them into a
 * ResourceRequirementList. The list has no presence bit, so an empty builder yields a message with
 * an empty list.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ResourceRequirementList.
 */
public final class ResourceRequirementListBuilder extends m<ResourceRequirementList> {
    private List<ResourceRequirement> items = new ArrayList<ResourceRequirement>();

    private ResourceRequirementListBuilder() {
    }

    static ResourceRequirementListBuilder create() {
        return new ResourceRequirementListBuilder();
    }


    /**
     * Adds the values one at a time in iteration order and keeps duplicates; a null Iterable
     * throws in the loop before anything is added.
     */
    public ResourceRequirementListBuilder addAllItem(Iterable<? extends ResourceRequirement> values) {
        for (ResourceRequirement value : values) {
            items.add(value);
        }
        return this;
    }

    /**
     * Appends rather than replaces, so merging the same list twice doubles its items.
     */
    public ResourceRequirementListBuilder mergeFrom(ResourceRequirementList other) {
        items.addAll(other.items);
        return this;
    }

    @Override
    public ResourceRequirementList buildPartial() {
        ResourceRequirementList result = new ResourceRequirementList(this);
        result.items = Collections.unmodifiableList(new ArrayList<ResourceRequirement>(items));
        return result;
    }
}
