/*
 * Message holding five repeated lists of nested messages (fields 1 to 5) and one optional int,
 * housingSpace (field 6). The parsing constructor fills the lists as their tags arrive, a(i)
 * writes them back in field order, i() sums and caches the encoded size, and h() is true only when
 * every element of every list reports true from its own h(). Lists are never null: they start as
 * the shared empty list and end up unmodifiable whether they come from the parser or from
 * ArmyStateBuilder.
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
 * The army: trained troop counts, camp contents, barracks queues, research and troop levels.
 */
public final class ArmyState extends l {
    /**
     * Parser that creates each ArmyState through the parsing constructor.
     */
    public static w<ArmyState> PARSER = new c<ArmyState>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ArmyState(input, extensionRegistry);
        }
    };
    /**
     * Shared instance built with a null builder, so all lists stay empty and housingSpace stays 0
     * with its bit clear; getDefaultInstance returns this same object every time.
     */
    private static final ArmyState defaultInstance = new ArmyState((m<?>) null);

    /**
     * Only bit 0x1 is used, marking housingSpace as present; the lists need no bit because an
     * empty list produces no write calls.
     */
    int bitField0;
    List<TroopCountMessage> troopCounts = Collections.emptyList();
    List<UnitSetMessage> armyCamps = Collections.emptyList();
    List<TrainingQueueState> barracks = Collections.emptyList();
    List<TroopResearchMessage> research = Collections.emptyList();
    List<TroopLevelMessage> troopLevels = Collections.emptyList();
    int housingSpace;
    private int memoizedSize = -1;

    ArmyState(m<?> builder) {
        super(builder);
    }

    ArmyState(h input, k extensionRegistry) throws n {
        // Bits 0x1 to 0x10 record which of the five lists this parse has already replaced with its
        // own ArrayList.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 10:
                        // The shared empty list cannot be added to, so the first element of a list
                        // installs a fresh ArrayList and later ones append; two tag-10 entries
                        // give troopCounts of size 2 while setting bit 0x1 only once.
                        if ((mutable & 0x1) == 0) {
                            troopCounts = new ArrayList<TroopCountMessage>();
                            mutable |= 0x1;
                        }
                        troopCounts.add(input.a(TroopCountMessage.PARSER, extensionRegistry));
                        break;
                    case 18:
                        if ((mutable & 0x2) == 0) {
                            armyCamps = new ArrayList<UnitSetMessage>();
                            mutable |= 0x2;
                        }
                        armyCamps.add(input.a(UnitSetMessage.PARSER, extensionRegistry));
                        break;
                    case 26:
                        if ((mutable & 0x4) == 0) {
                            barracks = new ArrayList<TrainingQueueState>();
                            mutable |= 0x4;
                        }
                        barracks.add(input.a(TrainingQueueState.PARSER, extensionRegistry));
                        break;
                    case 34:
                        if ((mutable & 0x8) == 0) {
                            research = new ArrayList<TroopResearchMessage>();
                            mutable |= 0x8;
                        }
                        research.add(input.a(TroopResearchMessage.PARSER, extensionRegistry));
                        break;
                    case 42:
                        if ((mutable & 0x10) == 0) {
                            troopLevels = new ArrayList<TroopLevelMessage>();
                            mutable |= 0x10;
                        }
                        troopLevels.add(input.a(TroopLevelMessage.PARSER, extensionRegistry));
                        break;
                    // Tag 48 is field 6 (6×8); the list tags 10, 18, 26, 34 and 42 are fields 1 to
                    // 5 with type code 2, matching the numbers in a(i).
                    case 48: bitField0 |= 0x1; housingSpace = input.e(); break;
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
            // Runs even when parsing fails, so lists gathered so far are wrapped unmodifiable
            // before the exception leaves; lists that got no element keep the shared empty list.
            if ((mutable & 0x1) != 0) {
                troopCounts = Collections.unmodifiableList(troopCounts);
            }
            if ((mutable & 0x2) != 0) {
                armyCamps = Collections.unmodifiableList(armyCamps);
            }
            if ((mutable & 0x4) != 0) {
                barracks = Collections.unmodifiableList(barracks);
            }
            if ((mutable & 0x8) != 0) {
                research = Collections.unmodifiableList(research);
            }
            if ((mutable & 0x10) != 0) {
                troopLevels = Collections.unmodifiableList(troopLevels);
            }
            Y();
        }
    }

    public static ArmyState getDefaultInstance() { return defaultInstance; }
    public List<TroopCountMessage> getTroopCounts() { return troopCounts; }
    public List<UnitSetMessage> getArmyCamps() { return armyCamps; }
    public List<TrainingQueueState> getBarracks() { return barracks; }
    public List<TroopResearchMessage> getResearch() { return research; }
    public List<TroopLevelMessage> getTroopLevels() { return troopLevels; }
    public int getHousingSpace() { return housingSpace; }

    @Override
    public boolean h() {
        // Stops at the first element whose h() is false; when all five lists are empty the result
        // is true.
        for (TroopCountMessage element : troopCounts) {
            if (!element.h()) return false;
        }
        for (UnitSetMessage element : armyCamps) {
            if (!element.h()) return false;
        }
        for (TrainingQueueState element : barracks) {
            if (!element.h()) return false;
        }
        for (TroopResearchMessage element : research) {
            if (!element.h()) return false;
        }
        for (TroopLevelMessage element : troopLevels) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // One call per element in list order, lists in field order 1 to 5, then housingSpace only
        // when its bit is set.
        for (TroopCountMessage element : troopCounts) output.a(1, element);
        for (UnitSetMessage element : armyCamps) output.a(2, element);
        for (TrainingQueueState element : barracks) output.a(3, element);
        for (TroopResearchMessage element : research) output.a(4, element);
        for (TroopLevelMessage element : troopLevels) output.a(5, element);
        if ((bitField0 & 0x1) != 0) output.a(6, housingSpace);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            // The first call walks every list and stores the total; later calls return it
            // unchanged, so neither the lists nor housingSpace may change after that.
            size = 0;
            for (TroopCountMessage element : troopCounts) size += i.b(1, element);
            for (UnitSetMessage element : armyCamps) size += i.b(2, element);
            for (TrainingQueueState element : barracks) size += i.b(3, element);
            for (TroopResearchMessage element : research) size += i.b(4, element);
            for (TroopLevelMessage element : troopLevels) size += i.b(5, element);
            if ((bitField0 & 0x1) != 0) size += i.c(6, housingSpace);
            memoizedSize = size;
        }
        return size;
    }

    public static ArmyStateBuilder newBuilder() { return new ArmyStateBuilder(); }
}
