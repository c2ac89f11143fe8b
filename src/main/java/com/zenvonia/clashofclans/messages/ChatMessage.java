/*
 * Carries fourteen optional scalar fields numbered 1 to 14 and a repeated PlayerState list as
 * field 15, filled either by the parsing constructor or by the nested Builder. Field n's presence
 * is bit 1 shifted left by n minus 1 in bitField0, and the parser, a(i) and i() all use that same
 * mapping, so writing and sizing skip exactly the fields never set. h() passes only when every
 * member's h() does, and i() caches its total after the first call.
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
 * A chat or clan mail entry: who sent it to whom and when, its text, and for a troop request the
 * request's fill state and the members who donated.
 */
public final class ChatMessage extends l {
    public static w<ChatMessage> PARSER = new c<ChatMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ChatMessage(input, extensionRegistry);
        }
    };

    /**
     * Bit layout: 0x1 type, 0x2 senderId, 0x4 targetId, 0x8 time, 0x10 status, 0x20 detail, 0x40
     * entryId, 0x80 senderName, 0x100 text, 0x200 name, 0x400 role, 0x800 count, 0x1000 maxCount,
     * 0x2000 requestCount; members has no bit and is written whenever it is non-empty.
     */
    int bitField0;
    int type;
    long senderId;
    long targetId;
    long time;
    int status;
    String detail = "";
    long entryId;
    String senderName = "";
    String text = "";
    String name = "";
    int role;
    int count;
    int maxCount;
    int requestCount;
    /**
     * The shared empty list until the parser sees field 15; a message built through Builder gets a
     * read-only copy instead.
     */
    List<PlayerState> members = Collections.emptyList();
    private int memoizedSize = -1;

    ChatMessage(m<?> builder) {
        super(builder);
    }

    ChatMessage(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each case tag is the field number shifted left by 3 plus the wire type: varint
                // fields use 0, so field 4 (time) is 32 and field 14 (requestCount) is 112, while
                // strings and members use 2, so field 6 (detail) is 50 and field 15 is 122.
                switch (tag) {
                    case 0: done = true; break;
                    // A scalar tag seen twice keeps the later value, and its bit stays set.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; senderId = input.d(); break;
                    case 24: bitField0 |= 0x4; targetId = input.d(); break;
                    case 32: bitField0 |= 0x8; time = input.d(); break;
                    case 40: bitField0 |= 0x10; status = input.e(); break;
                    case 50: bitField0 |= 0x20; detail = input.h().e(); break;
                    case 56: bitField0 |= 0x40; entryId = input.d(); break;
                    case 66: bitField0 |= 0x80; senderName = input.h().e(); break;
                    case 74: bitField0 |= 0x100; text = input.h().e(); break;
                    case 82: bitField0 |= 0x200; name = input.h().e(); break;
                    case 88: bitField0 |= 0x400; role = input.e(); break;
                    case 96: bitField0 |= 0x800; count = input.e(); break;
                    case 104: bitField0 |= 0x1000; maxCount = input.e(); break;
                    case 112: bitField0 |= 0x2000; requestCount = input.e(); break;
                    // The empty list rejects add(), so the first member swaps in an ArrayList and
                    // bit 0x1 of mutable makes later members append to it.
                    case 122:
                        if ((mutable & 0x1) == 0) {
                            members = new ArrayList<PlayerState>();
                            mutable |= 0x1;
                        }
                        members.add(input.a(PlayerState.parser, extensionRegistry));
                        break;
                    default:
                        // Unknown tags go to a(input, extensionRegistry, tag); a false result
                        // stops parsing as tag 0 does.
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
            // Wrapping runs even when a failure is rethrown, so the partly read message attached
            // to n cannot have its list changed.
            if ((mutable & 0x1) != 0) {
                members = Collections.unmodifiableList(members);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public long getSenderId() { return senderId; }
    public long getTargetId() { return targetId; }
    public long getTime() { return time; }
    public int getStatus() { return status; }
    public String getDetail() { return detail; }
    public long getEntryId() { return entryId; }
    public String getSenderName() { return senderName; }
    public String getText() { return text; }
    public String getName() { return name; }
    public int getRole() { return role; }
    public int getCount() { return count; }
    public int getMaxCount() { return maxCount; }
    public int getRequestCount() { return requestCount; }
    public List<PlayerState> getMembers() { return members; }

    @Override
    public boolean h() {
        // Stops at the first member whose h() is false; with no members it returns true.
        for (PlayerState element : members) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields are written in ascending number order, each only if its bit is set; a senderName
        // set to the empty string still goes out because presence follows the bit, not the value.
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.b(2, senderId);
        if ((bitField0 & 0x4) != 0) output.b(3, targetId);
        if ((bitField0 & 0x8) != 0) output.b(4, time);
        if ((bitField0 & 0x10) != 0) output.a(5, status);
        if ((bitField0 & 0x20) != 0) output.a(6, d.a(detail));
        if ((bitField0 & 0x40) != 0) output.b(7, entryId);
        if ((bitField0 & 0x80) != 0) output.a(8, d.a(senderName));
        if ((bitField0 & 0x100) != 0) output.a(9, d.a(text));
        if ((bitField0 & 0x200) != 0) output.a(10, d.a(name));
        if ((bitField0 & 0x400) != 0) output.a(11, role);
        if ((bitField0 & 0x800) != 0) output.a(12, count);
        if ((bitField0 & 0x1000) != 0) output.a(13, maxCount);
        if ((bitField0 & 0x2000) != 0) output.a(14, requestCount);
        // Members carry no bit, so each list element becomes one field-15 entry and an empty list
        // writes nothing.
        for (PlayerState element : members) output.a(15, element);
    }

    @Override
    public int i() {
        // -1 means not computed; the sum covers the same fields and bits as a(i), so the two stay
        // consistent only while both are edited together.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.e(2, senderId);
            if ((bitField0 & 0x4) != 0) size += i.e(3, targetId);
            if ((bitField0 & 0x8) != 0) size += i.e(4, time);
            if ((bitField0 & 0x10) != 0) size += i.c(5, status);
            if ((bitField0 & 0x20) != 0) size += i.b(6, d.a(detail));
            if ((bitField0 & 0x40) != 0) size += i.e(7, entryId);
            if ((bitField0 & 0x80) != 0) size += i.b(8, d.a(senderName));
            if ((bitField0 & 0x100) != 0) size += i.b(9, d.a(text));
            if ((bitField0 & 0x200) != 0) size += i.b(10, d.a(name));
            if ((bitField0 & 0x400) != 0) size += i.c(11, role);
            if ((bitField0 & 0x800) != 0) size += i.c(12, count);
            if ((bitField0 & 0x1000) != 0) size += i.c(13, maxCount);
            if ((bitField0 & 0x2000) != 0) size += i.c(14, requestCount);
            for (PlayerState element : members) size += i.b(15, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ChatMessage.
     */
    public static final class Builder extends m<ChatMessage> {
        /**
         * Mirrors the message's fields and bit layout; buildPartial copies them one to one.
         */
        private int bitField0;
        private int type;
        private long senderId;
        private long targetId;
        private long time;
        private int status;
        private String detail = "";
        private long entryId;
        private String senderName = "";
        private String text = "";
        private String name = "";
        private int role;
        private int count;
        private int maxCount;
        private int requestCount;
        private List<PlayerState> members = new ArrayList<PlayerState>();

        Builder() {
        }

        /**
         * Each setter stores its value and sets the field's bit, so a field set to its default,
         * such as setCount(0), is still written by a(i).
         */
        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setSenderId(long value) { senderId = value; bitField0 |= 0x2; return this; }
        public Builder setTargetId(long value) { targetId = value; bitField0 |= 0x4; return this; }
        public Builder setTime(long value) { time = value; bitField0 |= 0x8; return this; }
        public Builder setStatus(int value) { status = value; bitField0 |= 0x10; return this; }
        public Builder setDetail(String value) { detail = value; bitField0 |= 0x20; return this; }
        public Builder setEntryId(long value) { entryId = value; bitField0 |= 0x40; return this; }
        public Builder setSenderName(String value) { senderName = value; bitField0 |= 0x80; return this; }
        public Builder setText(String value) { text = value; bitField0 |= 0x100; return this; }
        public Builder setName(String value) { name = value; bitField0 |= 0x200; return this; }
        public Builder setRole(int value) { role = value; bitField0 |= 0x400; return this; }
        public Builder setCount(int value) { count = value; bitField0 |= 0x800; return this; }
        public Builder setMaxCount(int value) { maxCount = value; bitField0 |= 0x1000; return this; }
        public Builder setRequestCount(int value) { requestCount = value; bitField0 |= 0x2000; return this; }

        @Override
        public ChatMessage buildPartial() {
            ChatMessage built = new ChatMessage(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.senderId = senderId;
            built.targetId = targetId;
            built.time = time;
            built.status = status;
            built.detail = detail;
            built.entryId = entryId;
            built.senderName = senderName;
            built.text = text;
            built.name = name;
            built.role = role;
            built.count = count;
            built.maxCount = maxCount;
            built.requestCount = requestCount;
            // Copying detaches the message from this builder's list, so later changes to the
            // builder do not reach built messages.
            built.members = Collections.unmodifiableList(new ArrayList<PlayerState>(members));
            return built;
        }
    }
}
