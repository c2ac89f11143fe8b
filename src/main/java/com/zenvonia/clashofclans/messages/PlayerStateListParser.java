/*
 * Builds a PlayerStateList from input through its stream constructor; b delegates here and skips
 * h(), so entries that fail their own h() are still returned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

final class PlayerStateListParser extends c {

    public PlayerStateList parsePartialFrom(h input, k extensionRegistry) {
        return new PlayerStateList(input, extensionRegistry);
    }

    @Override
    public Object b(h input, k extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
    }
}
