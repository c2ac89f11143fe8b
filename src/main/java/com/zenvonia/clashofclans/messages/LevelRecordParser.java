/*
 * Builds a LevelRecord from input through its stream constructor; b delegates here and skips h(),
 * so a record without level is still returned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

final class LevelRecordParser extends c {

    public LevelRecord parsePartialFrom(h input, k extensionRegistry) {
        return new LevelRecord(input, extensionRegistry);
    }

    @Override
    public Object b(h input, k extensionRegistry) {
        return parsePartialFrom(input, extensionRegistry);
    }
}
