/*
 * Carries an int type as field 1 and a read-only list of ChatMessage as field 2, filled either by
 * parsing or by the nested Builder. Parsing, writing and sizing share those field numbers, i()
 * caches the encoded size, and h() fails as soon as one chat's h() fails.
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
 * Reply to 251: the result code and the chat messages.
 */
public final class BuildingListResponse extends l {
    public static w<BuildingListResponse> PARSER = new c<BuildingListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BuildingListResponse(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 records that type was set or received; only then is field 1 written or counted, so a
     * type of 0 set explicitly is still sent.
     */
    int bitField0;
    int type;
    List<ChatMessage> chats = Collections.emptyList();
    private int memoizedSize = -1;

    BuildingListResponse(m<?> builder) {
        super(builder);
    }

    BuildingListResponse(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 is field 1 with wire type 0 (1 shifted left 3).
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // Tag 18 is field 2 with wire type 2 (16 plus 2). The first chat replaces the
                    // shared empty list with an ArrayList, which add() needs; bit 0x1 of mutable
                    // keeps later chats in that same list.
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            chats = new ArrayList<ChatMessage>();
                            mutable |= 0x1;
                        }
                        chats.add(input.a(ChatMessage.PARSER, extensionRegistry));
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
            // Runs even when parsing fails, so the instance attached to the thrown n also exposes
            // a read-only list.
            if ((mutable & 0x1) != 0) {
                chats = Collections.unmodifiableList(chats);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<ChatMessage> getChats() { return chats; }

    @Override
    public boolean h() {
        for (ChatMessage element : chats) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (ChatMessage element : chats) output.a(2, element);
    }

    @Override
    public int i() {
        // -1 means not computed yet; the total is cached after the first call.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            for (ChatMessage element : chats) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of BuildingListResponse.
     */
    public static final class Builder extends m<BuildingListResponse> {
        private int bitField0;
        private int type;
        private List<ChatMessage> chats = new ArrayList<ChatMessage>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addChats(ChatMessage value) { chats.add(value); return this; }

        @Override
        public BuildingListResponse buildPartial() {
            BuildingListResponse built = new BuildingListResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copies the builder's list so chats added afterwards do not reach this response.
            built.chats = Collections.unmodifiableList(new ArrayList<ChatMessage>(chats));
            return built;
        }
    }
}
