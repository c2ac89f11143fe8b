/*
 * Creates Tutorial instances; buildPartial has no fields to copy and only passes itself to the
 * Tutorial constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Tutorial.
 */
public final class TutorialBuilder extends m<Tutorial> {
    TutorialBuilder() {
    }

    @Override
    public Tutorial buildPartial() {
        Tutorial built = new Tutorial(this);
        return built;
    }
}
