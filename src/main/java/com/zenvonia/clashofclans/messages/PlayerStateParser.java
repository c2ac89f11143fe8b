/*
 * Builds a PlayerState from input through its stream constructor; b delegates here and skips h(),
 * so a state missing required fields is still returned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

final class PlayerStateParser extends c {

    public PlayerState parsePartialFrom(h input, k extensionRegistry) {
        return new PlayerState(input, extensionRegistry);
    }

    @Override
    public Object b(h input, k extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
    }
}
