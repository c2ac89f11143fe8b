/*
 * Holds one repeated list of ReadStream entries under field 1. Parsing creates a fresh list on the
 * first entry and seals it as unmodifiable in the finally block. Validation asks every entry, and
 * a(i) and i() walk the list in order. The shared default instance holds the empty list.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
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
 * Saved task states.
 */
public final class SpellMessage extends l {
    public static w<SpellMessage> PARSER = new c<SpellMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new SpellMessage(input, extensionRegistry);
        }
    };
    private static final SpellMessage defaultInstance = new SpellMessage((m<?>) null);

    /**
     * Starts as the shared empty list, so a message without entries allocates nothing. It is
     * replaced only when parsing meets an entry or a builder supplies a list.
     */
    List<ReadStream> entry = Collections.emptyList();
    private int memoizedSize = -1;

    SpellMessage(m<?> builder) {
        super(builder);
    }

    SpellMessage(h input, k extensionRegistry) throws n {
        // Bit 0x1 records that entry now holds a list created by this constructor. That keeps the
        // shared empty list from ever being added to, and only a created list gets wrapped.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2 (1 times 8 plus 2). Each occurrence
                    // appends one entry, keeping stream order and duplicates.
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            entry = new ArrayList<ReadStream>();
                            mutable |= 0x1;
                        }
                        entry.add(input.a(ReadStream.PARSER, extensionRegistry));
                        break;
                    default:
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
            // Runs on failure too, so the partial message attached to the exception also holds an
            // unmodifiable list.
            if ((mutable & 0x1) != 0) {
                entry = Collections.unmodifiableList(entry);
            }
            Y();
        }
    }

    public static SpellMessage getDefaultInstance() { return defaultInstance; }
    public int getEntryCount() { return entry.size(); }
    public List<ReadStream> getEntryList() { return entry; }

    @Override
    public boolean h() {
        // Returns false at the first entry whose own h() is false; an empty list gives true.
        for (ReadStream element : entry) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (ReadStream element : entry) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (ReadStream element : entry) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static SpellMessageBuilder newBuilder() { return new SpellMessageBuilder(); }
}
