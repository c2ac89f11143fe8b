/*
 * Builds an IntMessage from input through its stream constructor; b delegates here and does not
 * call h(), so an IntMessage without value is still returned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

final class IntMessageParser extends c {

    public IntMessage parsePartialFrom(h input, k extensionRegistry) {
        return new IntMessage(input, extensionRegistry);
    }

    @Override
    public Object b(h input, k extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
    }
}
