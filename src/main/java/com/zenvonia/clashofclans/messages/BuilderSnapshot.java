/*
 * Holds a read-only list of BuilderSave entries, filled either by the parsing constructor, where
 * each tag-10 record becomes one entry, or by BuilderSnapshotBuilder. a(i) writes every entry back
 * as field 1, i() sums and caches their sizes, and h() holds only when every entry's h() does.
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
 * Running boosts, one save each.
 */
public final class BuilderSnapshot extends l {
    public static w<BuilderSnapshot> PARSER = new c<BuilderSnapshot>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BuilderSnapshot(input, extensionRegistry);
        }
    };
    private static final BuilderSnapshot defaultInstance = new BuilderSnapshot((m<?>) null);

    /**
     * Starts as the shared empty list, so a snapshot with no entries allocates nothing; parsing
     * swaps in its own list on the first entry.
     */
    List<BuilderSave> saves = Collections.emptyList();
    private int memoizedSize = -1;

    BuilderSnapshot(m<?> builder) {
        super(builder);
    }

    BuilderSnapshot(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2 (1 shifted left 3 is 8, plus 2), matching
                    // the field number a(i) writes. The empty list rejects add(), so the first
                    // entry swaps in an ArrayList and bit 0x1 of mutable keeps later entries in
                    // it.
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            saves = new ArrayList<BuilderSave>();
                            mutable |= 0x1;
                        }
                        saves.add(input.a(BuilderSave.PARSER, extensionRegistry));
                        break;
                    default:
                        // Any other tag goes to a(input, extensionRegistry, tag); a false result
                        // ends the loop just as tag 0 does.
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
            // Runs on failure too, so even a partly read instance handed to the thrown n holds a
            // read-only list.
            if ((mutable & 0x1) != 0) {
                saves = Collections.unmodifiableList(saves);
            }
            Y();
        }
    }

    public static BuilderSnapshot getDefaultInstance() { return defaultInstance; }
    public List<BuilderSave> getSaves() { return saves; }
    public int size() { return saves.size(); }

    @Override
    public boolean h() {
        for (BuilderSave element : saves) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (BuilderSave element : saves) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (BuilderSave element : saves) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static BuilderSnapshotBuilder builder() { return new BuilderSnapshotBuilder(); }
}
