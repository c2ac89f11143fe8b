/*
 * Encodes the clan section: scalar clan fields, two nested messages and two space counters, each
 * tracked by a presence bit in bitField0. The stream constructor sets the bits as tags arrive, and
 * a(i) and i() write and size only the fields whose bits are set. h() passes only when every
 * present nested message passes its own h(). A shared instance with no bits set serves as the
 * default wherever no clan section was read.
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
 * The clan section: membership, castle troops, a pending donation request and donated space.
 */
public final class ClanProto extends l {
    public static w<ClanProto> PARSER = new c<ClanProto>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ClanProto(input, extensionRegistry);
        }
    };
    /**
     * Built with a null builder and no fields set, so every presence bit is 0; Command holds it in
     * clan until a real section is read.
     */
    private static final ClanProto defaultInstance = new ClanProto((m<?>) null);

    int bitField0;
    long clanId;
    String clanName = "";
    int clanBadge;
    int clanTitle;
    /**
     * Nested fields start at their types' default instances, so these getters never return null
     * even when the field was absent.
     */
    CastleTroopsProto castleTroops = CastleTroopsProto.getDefaultInstance();
    DonationProto donation = DonationProto.getDefaultInstance();
    int donatedSpace;
    int receivedSpace;
    private int memoizedSize = -1;

    ClanProto(m<?> builder) {
        super(builder);
    }

    ClanProto(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; clanId = input.d(); break;
                    case 18: bitField0 |= 0x2; clanName = input.h().e(); break;
                    case 24: bitField0 |= 0x4; clanBadge = input.e(); break;
                    case 32: bitField0 |= 0x8; clanTitle = input.e(); break;
                    // Tags 42 and 50 are fields 5 and 6 with wire type 2 (5 << 3 | 2 = 42); each
                    // is decoded by that type's PARSER with the same registry, and a repeated tag
                    // replaces the earlier value whole.
                    case 42: bitField0 |= 0x10; castleTroops = input.a(CastleTroopsProto.PARSER, extensionRegistry); break;
                    case 50: bitField0 |= 0x20; donation = input.a(DonationProto.PARSER, extensionRegistry); break;
                    case 56: bitField0 |= 0x40; donatedSpace = input.e(); break;
                    case 64: bitField0 |= 0x80; receivedSpace = input.e(); break;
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

    public static ClanProto getDefaultInstance() { return defaultInstance; }
    /**
     * Clan presence is judged by bit 0x1 (clanId) alone, so a stream carrying only a clan name
     * reports false here.
     */
    public boolean hasClan() { return (bitField0 & 0x1) != 0; }
    public long getClanId() { return clanId; }
    public String getClanName() { return clanName; }
    public int getClanBadge() { return clanBadge; }
    public int getClanTitle() { return clanTitle; }
    public boolean hasCastleTroops() { return (bitField0 & 0x10) != 0; }
    public CastleTroopsProto getCastleTroops() { return castleTroops; }
    public boolean hasDonation() { return (bitField0 & 0x20) != 0; }
    public DonationProto getDonation() { return donation; }
    public int getDonatedSpace() { return donatedSpace; }
    public int getReceivedSpace() { return receivedSpace; }

    @Override
    public boolean h() {
        // Scalars need no check, and a nested message is tested only when its bit is set, so an
        // absent castleTroops or donation never fails this test.
        if ((bitField0 & 0x10) != 0 && !castleTroops.h()) return false;
        if ((bitField0 & 0x20) != 0 && !donation.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.b(1, clanId);
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(clanName));
        if ((bitField0 & 0x4) != 0) output.a(3, clanBadge);
        if ((bitField0 & 0x8) != 0) output.a(4, clanTitle);
        if ((bitField0 & 0x10) != 0) output.a(5, castleTroops);
        if ((bitField0 & 0x20) != 0) output.a(6, donation);
        if ((bitField0 & 0x40) != 0) output.a(7, donatedSpace);
        if ((bitField0 & 0x80) != 0) output.a(8, receivedSpace);
    }

    @Override
    public int i() {
        // Computed once and cached in memoizedSize; the bit tests must mirror a(i) field for
        // field, or the reported size will differ from the bytes written.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, clanId);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(clanName));
            if ((bitField0 & 0x4) != 0) size += i.c(3, clanBadge);
            if ((bitField0 & 0x8) != 0) size += i.c(4, clanTitle);
            if ((bitField0 & 0x10) != 0) size += i.b(5, castleTroops);
            if ((bitField0 & 0x20) != 0) size += i.b(6, donation);
            if ((bitField0 & 0x40) != 0) size += i.c(7, donatedSpace);
            if ((bitField0 & 0x80) != 0) size += i.c(8, receivedSpace);
            memoizedSize = size;
        }
        return size;
    }

    public static ClanProtoBuilder newBuilder() { return new ClanProtoBuilder(); }
}
