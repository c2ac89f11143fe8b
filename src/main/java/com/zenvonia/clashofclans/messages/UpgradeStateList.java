/*
 * Carries an ordered list of UpgradeMessage entries under field number 1, parsed from an h stream
 * through PARSER or built by UpgradeStateListBuilder. The parsing constructor replaces the shared
 * empty list with an ArrayList on the first entry and wraps it read-only in its finally block. h()
 * requires every entry to pass its own h(), and i() sums the entries' sizes once into
 * memoizedSize.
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
 * Running upgrades of army buildings.
 */
public final class UpgradeStateList extends l {
    public static w<UpgradeStateList> PARSER = new c<UpgradeStateList>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new UpgradeStateList(input, extensionRegistry);
        }
    };
    /**
     * A shared instance built without a builder; its states stays the empty list, and
     * getDefaultInstance returns this same object every time.
     */
    private static final UpgradeStateList defaultInstance = new UpgradeStateList((m<?>) null);

    List<UpgradeMessage> states = Collections.emptyList();
    private int memoizedSize = -1;

    UpgradeStateList(m<?> builder) {
        super(builder);
    }

    UpgradeStateList(h input, k extensionRegistry) throws n {
        // Bit 0x1 records that states has been replaced by a private ArrayList, so it is created
        // once and wrapped once.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            states = new ArrayList<UpgradeMessage>();
                            mutable |= 0x1;
                        }
                        // Each tag 10 appends one entry in wire order; duplicates are kept.
                        states.add(input.a(UpgradeMessage.PARSER, extensionRegistry));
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
            if ((mutable & 0x1) != 0) {
                // Runs whether reading ended normally or by an exception, so the list is read-only
                // either way.
                states = Collections.unmodifiableList(states);
            }
            Y();
        }
    }

    public static UpgradeStateList getDefaultInstance() { return defaultInstance; }
    public List<UpgradeMessage> getStatesList() { return states; }
    /**
     * Example: after parsing three tag 10 entries this returns 3; for the default instance it
     * returns 0.
     */
    public int getStatesCount() { return states.size(); }

    @Override
    public boolean h() {
        for (UpgradeMessage element : states) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (UpgradeMessage element : states) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (UpgradeMessage element : states) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static UpgradeStateListBuilder newBuilder() { return new UpgradeStateListBuilder(); }
}
