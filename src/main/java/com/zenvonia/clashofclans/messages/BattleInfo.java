/*
 * Message with fourteen optional fields, seven for the attacker (fields 1 to 7) and the same seven
 * for the defender (fields 8 to 14): a long id, a name, a long clan id, a clan name and ints for
 * badge, level and score. Each field has its own bit in bitField0; the parsing constructor sets
 * the bit when the field arrives, and a(i) and i() skip every field whose bit is clear. i() caches
 * its total in memoizedSize, and h() always returns true.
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
 * Attacker and defender of a battle: id, name, clan, level and score of each.
 */
public final class BattleInfo extends l {
    public static w<BattleInfo> PARSER = new c<BattleInfo>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BattleInfo(input, extensionRegistry);
        }
    };
    /**
     * Shared instance built with a null builder, so every bit is clear and a(i) writes no field
     * for it.
     */
    private static final BattleInfo defaultInstance = new BattleInfo((m<?>) null);

    /**
     * Field k uses bit 1 << (k-1): attackerId, field 1, is 0x1, and defenderName, field 9, is
     * 0x100 = 1 << 8, up to 0x2000 for defenderScore, field 14.
     */
    int bitField0;
    long attackerId;
    String attackerName = "";
    long attackerClanId;
    String attackerClanName = "";
    int attackerClanBadge;
    int attackerLevel;
    int attackerScore;
    long defenderId;
    String defenderName = "";
    long defenderClanId;
    String defenderClanName = "";
    int defenderClanBadge;
    int defenderLevel;
    int defenderScore;
    private int memoizedSize = -1;

    BattleInfo(m<?> builder) {
        super(builder);
    }

    BattleInfo(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each case value is the field number times 8 plus a low type code: ids and ints
                // use code 0 (8, 24, 40, 48, 56, 64, 80, 96, 104, 112) and strings code 2 (18, 34,
                // 74, 90), so 74 = 9×8+2 is defenderName.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; attackerId = input.d(); break;
                    case 18: bitField0 |= 0x2; attackerName = input.h().e(); break;
                    case 24: bitField0 |= 0x4; attackerClanId = input.d(); break;
                    case 34: bitField0 |= 0x8; attackerClanName = input.h().e(); break;
                    case 40: bitField0 |= 0x10; attackerClanBadge = input.e(); break;
                    case 48: bitField0 |= 0x20; attackerLevel = input.e(); break;
                    case 56: bitField0 |= 0x40; attackerScore = input.e(); break;
                    case 64: bitField0 |= 0x80; defenderId = input.d(); break;
                    case 74: bitField0 |= 0x100; defenderName = input.h().e(); break;
                    case 80: bitField0 |= 0x200; defenderClanId = input.d(); break;
                    case 90: bitField0 |= 0x400; defenderClanName = input.h().e(); break;
                    case 96: bitField0 |= 0x800; defenderClanBadge = input.e(); break;
                    case 104: bitField0 |= 0x1000; defenderLevel = input.e(); break;
                    case 112: bitField0 |= 0x2000; defenderScore = input.e(); break;
                    default:
                        // Tags with no case go to a(...); the loop ends if it returns false and
                        // otherwise moves on to the next tag.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            // An IOException is replaced by a new n built from its message, so n is the only
            // checked exception that leaves the constructor.
            throw new n(e.getMessage()).a(this);
        } finally {
            // Y() runs in finally, after success and after both failures.
            Y();
        }
    }

    public static BattleInfo getDefaultInstance() { return defaultInstance; }
    public long getAttackerId() { return attackerId; }
    public String getAttackerName() { return attackerName; }
    public long getAttackerClanId() { return attackerClanId; }
    public String getAttackerClanName() { return attackerClanName; }
    public int getAttackerClanBadge() { return attackerClanBadge; }
    public int getAttackerLevel() { return attackerLevel; }
    public int getAttackerScore() { return attackerScore; }
    public long getDefenderId() { return defenderId; }
    public String getDefenderName() { return defenderName; }
    public long getDefenderClanId() { return defenderClanId; }
    public String getDefenderClanName() { return defenderClanName; }
    public int getDefenderClanBadge() { return defenderClanBadge; }
    public int getDefenderLevel() { return defenderLevel; }
    public int getDefenderScore() { return defenderScore; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields go out in field-number order 1 to 14, and each name is passed through d.a on
        // every call here and again in i().
        if ((bitField0 & 0x1) != 0) output.b(1, attackerId);
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(attackerName));
        if ((bitField0 & 0x4) != 0) output.b(3, attackerClanId);
        if ((bitField0 & 0x8) != 0) output.a(4, d.a(attackerClanName));
        if ((bitField0 & 0x10) != 0) output.a(5, attackerClanBadge);
        if ((bitField0 & 0x20) != 0) output.a(6, attackerLevel);
        if ((bitField0 & 0x40) != 0) output.a(7, attackerScore);
        if ((bitField0 & 0x80) != 0) output.b(8, defenderId);
        if ((bitField0 & 0x100) != 0) output.a(9, d.a(defenderName));
        if ((bitField0 & 0x200) != 0) output.b(10, defenderClanId);
        if ((bitField0 & 0x400) != 0) output.a(11, d.a(defenderClanName));
        if ((bitField0 & 0x800) != 0) output.a(12, defenderClanBadge);
        if ((bitField0 & 0x1000) != 0) output.a(13, defenderLevel);
        if ((bitField0 & 0x2000) != 0) output.a(14, defenderScore);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // Computed once: the first call adds the size of each set field in the same order as a(i)
        // and stores it; fields must not change after that, or i() no longer matches what a(i)
        // writes.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, attackerId);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(attackerName));
            if ((bitField0 & 0x4) != 0) size += i.e(3, attackerClanId);
            if ((bitField0 & 0x8) != 0) size += i.b(4, d.a(attackerClanName));
            if ((bitField0 & 0x10) != 0) size += i.c(5, attackerClanBadge);
            if ((bitField0 & 0x20) != 0) size += i.c(6, attackerLevel);
            if ((bitField0 & 0x40) != 0) size += i.c(7, attackerScore);
            if ((bitField0 & 0x80) != 0) size += i.e(8, defenderId);
            if ((bitField0 & 0x100) != 0) size += i.b(9, d.a(defenderName));
            if ((bitField0 & 0x200) != 0) size += i.e(10, defenderClanId);
            if ((bitField0 & 0x400) != 0) size += i.b(11, d.a(defenderClanName));
            if ((bitField0 & 0x800) != 0) size += i.c(12, defenderClanBadge);
            if ((bitField0 & 0x1000) != 0) size += i.c(13, defenderLevel);
            if ((bitField0 & 0x2000) != 0) size += i.c(14, defenderScore);
            memoizedSize = size;
        }
        return size;
    }

    public static BattleInfoBuilder newBuilder() { return new BattleInfoBuilder(); }
}
