/*
 * Holds a round result: a won flag, reward, current, two repeated int lists (spellType and
 * spellCount), hits, headshots and wavePrice. PARSER decodes it field by field, growing the lists
 * in private ArrayLists that the finally block seals as unmodifiable. a(i) writes scalar fields
 * only when their bit in bitField0 is set, but writes every list element under its own tag.
 * newBuilder returns an empty SkillCooldownWidthBuilder, and toBuilder returns one passed through
 * mergeFrom with this message.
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
 * The result of the shooter phase: won or lost, the reward, spells used, hits and the wave price.
 */
public final class skillCooldownWidth extends l {
    public static w<skillCooldownWidth> PARSER = new c<skillCooldownWidth>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new skillCooldownWidth(input, extensionRegistry);
        }
    };
    /**
     * Shared instance made with no builder, so every field keeps its initializer: won is false,
     * the numbers are 0 and both lists are empty.
     */
    private static final skillCooldownWidth defaultInstance = new skillCooldownWidth((m<?>) null);

    /**
     * Only scalar fields have bits: won 0x1, reward 0x2, current 0x4, hits 0x8, headshots 0x10,
     * wavePrice 0x20. hits is field 6 but uses bit 0x8, because the repeated fields 4 and 5 take
     * no bit.
     */
    int bitField0;
    boolean won;
    int reward;
    int current;
    List<Integer> spellType = Collections.emptyList();
    List<Integer> spellCount = Collections.emptyList();
    int hits;
    int headshots;
    int wavePrice;
    private int memoizedSize = -1;

    skillCooldownWidth(m<?> builder) {
        super(builder);
    }

    skillCooldownWidth(h input, k extensionRegistry) throws n {
        // Bit 0x1 marks spellType as replaced by a fresh ArrayList and bit 0x2 marks spellCount;
        // this is needed because the emptyList default rejects add.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; won = input.g(); break;
                    case 16: bitField0 |= 0x2; reward = input.e(); break;
                    case 24: bitField0 |= 0x4; current = input.e(); break;
                    // Tag 32 is field 4 as a varint (4 << 3 | 0); each occurrence appends one
                    // value, so two tag-32 entries give a two-element spellType.
                    case 32:
                        if ((mutable & 0x1) == 0) {
                            spellType = new ArrayList<Integer>();
                            mutable |= 0x1;
                        }
                        spellType.add(input.e());
                        break;
                    // Tag 40 (5 << 3 | 0) fills spellCount the same way, independently of
                    // spellType's length.
                    case 40:
                        if ((mutable & 0x2) == 0) {
                            spellCount = new ArrayList<Integer>();
                            mutable |= 0x2;
                        }
                        spellCount.add(input.e());
                        break;
                    case 48: bitField0 |= 0x8; hits = input.e(); break;
                    case 56: bitField0 |= 0x10; headshots = input.e(); break;
                    case 64: bitField0 |= 0x20; wavePrice = input.e(); break;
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
            // Sealing runs even when parsing throws, and only lists actually created during this
            // parse are wrapped.
            if ((mutable & 0x1) != 0) {
                spellType = Collections.unmodifiableList(spellType);
            }
            if ((mutable & 0x2) != 0) {
                spellCount = Collections.unmodifiableList(spellCount);
            }
            Y();
        }
    }

    public static skillCooldownWidth getDefaultInstance() { return defaultInstance; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, won);
        if ((bitField0 & 0x2) != 0) output.a(2, reward);
        if ((bitField0 & 0x4) != 0) output.a(3, current);
        // Each list element is written under its own tag, which matches the parser, since it reads
        // exactly one value per tag 32 or 40.
        for (Integer element : spellType) output.a(4, element);
        for (Integer element : spellCount) output.a(5, element);
        if ((bitField0 & 0x8) != 0) output.a(6, hits);
        if ((bitField0 & 0x10) != 0) output.a(7, headshots);
        if ((bitField0 & 0x20) != 0) output.a(8, wavePrice);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(1, won);
            if ((bitField0 & 0x2) != 0) size += i.c(2, reward);
            if ((bitField0 & 0x4) != 0) size += i.c(3, current);
            // Every list element adds its own tagged size through i.c, so ten spell types add ten
            // terms to the total.
            for (Integer element : spellType) size += i.c(4, element);
            for (Integer element : spellCount) size += i.c(5, element);
            if ((bitField0 & 0x8) != 0) size += i.c(6, hits);
            if ((bitField0 & 0x10) != 0) size += i.c(7, headshots);
            if ((bitField0 & 0x20) != 0) size += i.c(8, wavePrice);
            memoizedSize = size;
        }
        return size;
    }

    public static SkillCooldownWidthBuilder newBuilder() { return new SkillCooldownWidthBuilder(); }
    public SkillCooldownWidthBuilder toBuilder() { return new SkillCooldownWidthBuilder().mergeFrom(this); }
}
