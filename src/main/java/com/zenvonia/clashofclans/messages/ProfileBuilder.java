/*
 * Builds a Profile with nothing to copy, as Profile declares no fields.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Profile.
 */
public final class ProfileBuilder extends m<Profile> {
    ProfileBuilder() {
    }

    @Override
    public Profile buildPartial() {
        Profile built = new Profile(this);
        return built;
    }
}
