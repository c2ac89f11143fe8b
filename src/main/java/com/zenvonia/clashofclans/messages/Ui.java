/*
 * Carries an ordered list of Replays, all under field number 1, parsed from an h stream through
 * PARSER or assembled by UiBuilder. During parsing, the list is swapped from the shared empty list
 * to an ArrayList on the first entry and wrapped read-only in the finally block. h() holds only
 * when every Replays entry passes its own h(), and i() caches the summed size of the entries.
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
 * A batch of replay events sent to the server (request 123).
 */
public final class Ui extends l {
    public static w<Ui> PARSER = new c<Ui>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Ui(input, extensionRegistry);
        }
    };

    /**
     * Either the shared empty list or a read-only list, so callers cannot add to it.
     */
    List<Replays> layout = Collections.emptyList();
    private int memoizedSize = -1;

    Ui(m<?> builder) {
        super(builder);
    }

    Ui(h input, k extensionRegistry) throws n {
        // Bit 0x1 is set once layout has been replaced by a private ArrayList.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            layout = new ArrayList<Replays>();
                            mutable |= 0x1;
                        }
                        // Each tag 10 adds one Replays in wire order; entries are appended, never
                        // merged.
                        layout.add(input.a(Replays.PARSER, extensionRegistry));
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
            // Skipped when no entry was read, because layout is then still the immutable empty
            // list.
            if ((mutable & 0x1) != 0) {
                layout = Collections.unmodifiableList(layout);
            }
            Y();
        }
    }

    @Override
    public boolean h() {
        for (Replays element : layout) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (Replays element : layout) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (Replays element : layout) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static UiBuilder newBuilder() { return new UiBuilder(); }
}
