/*
 * Creates an empty Spell; with no fields there is nothing to set or copy.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Spell.
 */
public final class SpellBuilder extends m<Spell> {
    SpellBuilder() {
    }

    @Override
    public Spell buildPartial() {
        Spell built = new Spell(this);
        return built;
    }
}
