/*
 * Gathers clan-section values under the same presence bits ClanProto uses and copies them onto a
 * new ClanProto in buildPartial. Nested messages are assigned by reference, so the built message
 * and the builder hold the same castleTroops and donation objects.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ClanProto.
 */
public final class ClanProtoBuilder extends m<ClanProto> {
    private int bitField0;
    private long clanId;
    private String clanName = "";
    private int clanBadge;
    private int clanTitle;
    /**
     * These defaults match ClanProto's, so an unset nested field builds to the same default
     * instance the parser would leave.
     */
    private CastleTroopsProto castleTroops = CastleTroopsProto.getDefaultInstance();
    private DonationProto donation = DonationProto.getDefaultInstance();
    private int donatedSpace;
    private int receivedSpace;

    ClanProtoBuilder() {
    }

    public ClanProtoBuilder setClanId(long value) { clanId = value; bitField0 |= 0x1; return this; }
    public ClanProtoBuilder setClanName(String value) { clanName = value; bitField0 |= 0x2; return this; }
    public ClanProtoBuilder setClanBadge(int value) { clanBadge = value; bitField0 |= 0x4; return this; }
    public ClanProtoBuilder setClanTitle(int value) { clanTitle = value; bitField0 |= 0x8; return this; }
    public ClanProtoBuilder setCastleTroops(CastleTroopsProto value) { castleTroops = value; bitField0 |= 0x10; return this; }
    public ClanProtoBuilder setDonation(DonationProto value) { donation = value; bitField0 |= 0x20; return this; }
    /**
     * Calls build() on the given builder and stores the result through the other overload, which
     * sets bit 0x20.
     */
    public ClanProtoBuilder setDonation(DonationProto.Builder value) { return setDonation(value.build()); }
    public ClanProtoBuilder setDonatedSpace(int value) { donatedSpace = value; bitField0 |= 0x40; return this; }
    public ClanProtoBuilder setReceivedSpace(int value) { receivedSpace = value; bitField0 |= 0x80; return this; }

    @Override
    public ClanProto buildPartial() {
        ClanProto built = new ClanProto(this);
        // Copying bitField0 along with the values means the result writes exactly the fields whose
        // setters were called.
        built.bitField0 = bitField0;
        built.clanId = clanId;
        built.clanName = clanName;
        built.clanBadge = clanBadge;
        built.clanTitle = clanTitle;
        built.castleTroops = castleTroops;
        built.donation = donation;
        built.donatedSpace = donatedSpace;
        built.receivedSpace = receivedSpace;
        return built;
    }
}
