/*
 * Message wrapping one repeated list of BuilderAssignment elements as field 1. The parsing
 * constructor appends each tag-10 entry in arrival order and leaves the list unmodifiable, a(i)
 * writes every element back, i() caches the summed size, and h() is true only when every element's
 * h() is true. size() reports the element count, 0 for the default instance.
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
 * Which builder hut works on which object.
 */
public final class AssignmentList extends l {
    public static w<AssignmentList> PARSER = new c<AssignmentList>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new AssignmentList(input, extensionRegistry);
        }
    };
    /**
     * Shared instance built with a null builder, so its list stays the shared empty one.
     */
    private static final AssignmentList defaultInstance = new AssignmentList((m<?>) null);

    List<BuilderAssignment> assignments = Collections.emptyList();
    private int memoizedSize = -1;

    AssignmentList(m<?> builder) {
        super(builder);
    }

    AssignmentList(h input, k extensionRegistry) throws n {
        // Bit 0x1 records that assignments was replaced by a fresh ArrayList during this parse.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 10:
                        // The shared empty list rejects adds, so the first element installs an
                        // ArrayList; three tag-10 entries yield a list of three in arrival order.
                        if ((mutable & 0x1) == 0) {
                            assignments = new ArrayList<BuilderAssignment>();
                            mutable |= 0x1;
                        }
                        assignments.add(input.a(BuilderAssignment.PARSER, extensionRegistry));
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
            // Runs on success and on failure alike; when no element arrived the shared empty list
            // is kept as it is.
            if ((mutable & 0x1) != 0) {
                assignments = Collections.unmodifiableList(assignments);
            }
            Y();
        }
    }

    public static AssignmentList getDefaultInstance() { return defaultInstance; }
    public List<BuilderAssignment> getAssignments() { return assignments; }
    public int size() { return assignments.size(); }

    @Override
    public boolean h() {
        // Stops at the first element reporting false; an empty list gives true.
        for (BuilderAssignment element : assignments) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (BuilderAssignment element : assignments) output.a(1, element);
    }

    @Override
    public int i() {
        // Stays -1 until the first call and is cached after it, so the list must not be replaced
        // once i() has run.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (BuilderAssignment element : assignments) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static AssignmentListBuilder builder() { return new AssignmentListBuilder(); }
}
