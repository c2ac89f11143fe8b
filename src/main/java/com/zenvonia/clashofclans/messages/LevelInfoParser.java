/*
 * Parser object held in LevelInfo.PARSER. Both of its entry points build a LevelInfo by running
 * that class's stream-reading constructor on the given input.
 */
package com.zenvonia.clashofclans.messages;

final class LevelInfoParser extends com.google.b.c {
    public LevelInfo parsePartialFrom(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return new LevelInfo(input, extensionRegistry);
    }

    @Override
    public Object b(
        com.google.b.h input,
        com.google.b.k extensionRegistry)
        {
        return parsePartialFrom(input, extensionRegistry);
    }
}
