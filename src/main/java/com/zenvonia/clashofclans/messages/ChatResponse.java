/*
 * Carries four optional scalar fields, type, userId, userName and text, whose presence is tracked
 * by bits 0x1 to 0x8 of bitField0. The parsing constructor sets a bit only when its field appears.
 * Both a(i) and i() skip fields whose bit is clear, so an absent field is never written, while a
 * set field is written even at its default value. Builder.buildPartial copies its own bit mask
 * along with the values.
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

/**
 * Reply to 11: the result code and, when the account is bound elsewhere, that user's id, name and text.
 */
public final class ChatResponse extends l {
    public static w<ChatResponse> PARSER = new c<ChatResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ChatResponse(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 is type, 0x2 userId, 0x4 userName and 0x8 text. A field may equal its default and
     * still have its bit set, for example type 0 received on the wire.
     */
    int bitField0;
    int type;
    long userId;
    String userName = "";
    String text = "";
    private int memoizedSize = -1;

    ChatResponse(m<?> builder) {
        super(builder);
    }

    ChatResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags follow (field << 3) | wire type: 8 and 16 are fields 1 and 2 as
                    // varints, and 26 and 34 are fields 3 and 4 length-delimited. A repeated tag
                    // overwrites the earlier value.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; userId = input.d(); break;
                    case 26: bitField0 |= 0x4; userName = input.h().e(); break;
                    case 34: bitField0 |= 0x8; text = input.h().e(); break;
                    // Any other tag goes to the inherited a(...); a false result ends the loop
                    // just as tag 0 does.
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
            Y();
        }
    }

    public int getType() { return type; }
    public long getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getText() { return text; }

    /**
     * There are no nested messages to check, so this always reports true.
     */
    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.b(2, userId);
        if ((bitField0 & 0x4) != 0) output.a(3, d.a(userName));
        if ((bitField0 & 0x8) != 0) output.a(4, d.a(text));
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // Computed once; the cached value assumes bitField0 and the fields are not changed after
        // the first call.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.e(2, userId);
            if ((bitField0 & 0x4) != 0) size += i.b(3, d.a(userName));
            if ((bitField0 & 0x8) != 0) size += i.b(4, d.a(text));
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ChatResponse.
     */
    public static final class Builder extends m<ChatResponse> {
        private int bitField0;
        private int type;
        private long userId;
        private String userName = "";
        private String text = "";

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }

        @Override
        public ChatResponse buildPartial() {
            ChatResponse built = new ChatResponse(this);
            // Copying bitField0 keeps presence: fields never set on this builder stay absent in
            // the built message and are not serialized.
            built.bitField0 = bitField0;
            built.type = type;
            built.userId = userId;
            built.userName = userName;
            built.text = text;
            return built;
        }
    }
}
