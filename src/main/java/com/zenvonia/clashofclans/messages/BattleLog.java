/*
 * Parses, validates, serializes and sizes a message holding a player id string and a repeated list
 * of FileSettings entries. The parsing constructor fills bitField0 and the fields from a tag
 * stream, and h() checks each nested entry. a() and i() apply the same presence test, so the
 * computed size matches the bytes written.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Version check request (23): the player and the hash of every local data file.
 */
public final class BattleLog extends l {
    /**
     * Static parser whose b() only runs the parsing constructor.
     */
    public static w<BattleLog> PARSER = new c<BattleLog>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BattleLog(input, extensionRegistry);
        }
    };

    int bitField0;
    String playerId = "";
    /**
     * Starts as the immutable empty list; the parser or buildPartial replaces it.
     */
    List<FileSettings> soldier = Collections.emptyList();
    /**
     * Holds -1 until i() first runs, then the cached size, which assumes the fields no longer
     * change.
     */
    private int memoizedSize = -1;

    BattleLog(m<?> builder) {
        super(builder);
    }

    BattleLog(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 (1 << 3 = 8) plus low bits 2. The value comes through
                    // input.h().e(), and bit 0x1 marks it present.
                    case 10: bitField0 |= 0x1; playerId = input.h().e(); break;
                    case 18:
                        // Allocates only on the first entry, because adding to the initial empty
                        // list would throw. Later entries append to the same list in wire order,
                        // and duplicates are kept.
                        if ((mutable & 0x1) == 0) {
                            soldier = new ArrayList<FileSettings>();
                            mutable |= 0x1;
                        }
                        soldier.add(input.a(FileSettings.PARSER, extensionRegistry));
                        break;
                    default:
                        // Any other tag goes to a(). A false return ends the loop as if tag 0 had
                        // been read.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Runs even when parsing fails, so a partly filled list is still made unmodifiable.
            // With no entries, the list stays the empty one.
            if ((mutable & 0x1) != 0) {
                soldier = Collections.unmodifiableList(soldier);
            }
            Y();
        }
    }

    @Override
    public boolean h() {
        // An empty list passes. Otherwise the first entry whose h() is false fails the whole
        // message.
        for (FileSettings element : soldier) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, d.a(playerId));
        for (FileSettings element : soldier) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(1, d.a(playerId));
            for (FileSettings element : soldier) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static BattleLogBuilder newBuilder() { return new BattleLogBuilder(); }
}
