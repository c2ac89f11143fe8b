/*
 * Holds an optional int type and a repeated list of AccountInfo members. Parsing takes type from
 * tag 8 and appends one AccountInfo per tag 18, and the nested Builder gathers members and hands
 * over an unmodifiable copy. a(i) writes type, when its bit is set, before the members as field 2.
 * i() mirrors those writes and caches the total in memoizedSize.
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
 * Reply to 301: the result code and the clan mail entries.
 */
public final class MemberListResponse extends l {
    public static w<MemberListResponse> PARSER = new c<MemberListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new MemberListResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Left as the empty list when no member arrives, so getMembers never returns null for a parsed
     * or built instance.
     */
    List<AccountInfo> members = Collections.emptyList();
    private int memoizedSize = -1;

    MemberListResponse(m<?> builder) {
        super(builder);
    }

    MemberListResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 of mutable shows that members now points at a fresh ArrayList that still needs
        // wrapping.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // Tag 18 = 2 × 8 + 2, field 2 with wire type 2. Each one becomes a separate
                    // AccountInfo, kept in arrival order.
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            members = new ArrayList<AccountInfo>();
                            mutable |= 0x1;
                        }
                        members.add(input.a(AccountInfo.PARSER, extensionRegistry));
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
            // Runs in finally, so the wrap happens on both normal and failed parses.
            if ((mutable & 0x1) != 0) {
                members = Collections.unmodifiableList(members);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<AccountInfo> getMembers() { return members; }

    @Override
    public boolean h() {
        // False as soon as one member's h() is false; true for an empty list.
        for (AccountInfo element : members) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (AccountInfo element : members) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            // Each member adds its own term, so the total grows with the member count; the sum is
            // kept for later calls.
            for (AccountInfo element : members) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of MemberListResponse.
     */
    public static final class Builder extends m<MemberListResponse> {
        private int bitField0;
        private int type;
        private List<AccountInfo> members = new ArrayList<AccountInfo>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addMembers(AccountInfo value) { members.add(value); return this; }

        @Override
        public MemberListResponse buildPartial() {
            MemberListResponse built = new MemberListResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copied, then wrapped, so the built response does not change when addMembers is
            // called afterwards.
            built.members = Collections.unmodifiableList(new ArrayList<AccountInfo>(members));
            return built;
        }
    }
}
