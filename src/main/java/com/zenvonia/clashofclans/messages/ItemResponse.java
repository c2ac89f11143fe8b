/*
 * Carries an optional integer result code as field 1 and an optional ClanData as field 2, named
 * rewards. PARSER runs the parsing constructor, which reads the nested ClanData through
 * ClanData.PARSER; the nested Builder assigns both fields in code. Writing and sizing act only on
 * fields whose bit is set in bitField0, and h() depends on rewards alone.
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

/**
 * Reply to 223: the result code and the clan's details.
 */
public final class ItemResponse extends l {
    public static w<ItemResponse> PARSER = new c<ItemResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ItemResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts at ClanData.getDefaultInstance(), so getRewards returns that value when field 2 never
     * appeared.
     */
    ClanData rewards = ClanData.getDefaultInstance();
    private int memoizedSize = -1;

    ItemResponse(m<?> builder) {
        super(builder);
    }

    ItemResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // Tag 18 is field 2 with wire code 2; a second tag 18 replaces the ClanData
                    // read before it rather than combining them.
                    case 18: bitField0 |= 0x2; rewards = input.a(ClanData.PARSER, extensionRegistry); break;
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
    public ClanData getRewards() { return rewards; }

    @Override
    public boolean h() {
        // An unset rewards is never checked; a set one must pass its own h(), or this message
        // fails too.
        if ((bitField0 & 0x2) != 0 && !rewards.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, rewards);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            // The nested message's contribution is added only when bit 0x2 is set, matching the
            // writer.
            if ((bitField0 & 0x2) != 0) size += i.b(2, rewards);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ItemResponse.
     */
    public static final class Builder extends m<ItemResponse> {
        private int bitField0;
        private int type;
        private ClanData rewards = ClanData.getDefaultInstance();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        /**
         * Setting rewards marks bit 0x2 even for the default instance, so it is then written out.
         */
        public Builder setRewards(ClanData value) { rewards = value; bitField0 |= 0x2; return this; }

        @Override
        public ItemResponse buildPartial() {
            ItemResponse built = new ItemResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.rewards = rewards;
            return built;
        }
    }
}
