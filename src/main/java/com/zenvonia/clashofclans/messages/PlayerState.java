/*
 * Holds a player snapshot of six fields (updatedAt, level, rank, experience, nickname and coins)
 * under fields 1 to 6, with presence bits 0x1 through 0x20 in bitField0. The stream constructor
 * fills each field and its bit as the tag arrives and leaves initFields() defaults for the rest.
 * a(output) and i() emit or size only present fields, in field order, and i() caches its total.
 * h() requires five of the six fields and caches its result. nickname is an Object that switches
 * between a String and a d depending on which getter ran last. PlayerStateList parses each of its
 * entries through the static parser field.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class PlayerState extends l implements PlayerStateOrBuilder {
    /**
     * PlayerStateList reads this field by name for every nested entry, so renaming it affects that
     * file too.
     */
    public static w<PlayerState> parser = new PlayerStateParser();

    //-------- default instance -------------
    private static final PlayerState defaultInstance;

    static {
        // The default instance gets only initFields() values, so its rank is 1 and no bit is set.
        defaultInstance = new PlayerState(true);
        defaultInstance.initFields();
    }

    /**
     * Bit layout: 0x1 updatedAt, 0x2 level, 0x4 rank, 0x8 experience, 0x10 nickname, 0x20 coins.
     */
    int bitField0;

    long updatedAt;

    int level;

    int rank;

    long experience;

    /**
     * This holds either a String or a d; getNickname() and getNicknameBytes() each convert it to
     * the form they return.
     */
    Object nickname;

    long coins;


    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    PlayerState(h input, k extensionRegistry) {
        try {
            // Defaults go in first, so absent fields keep initFields() values, including rank 1.
            initFields();

            boolean done = false;
            try {
                while (!done) {
                    // Tags 8, 16, 24, 32 and 48 are fields 1, 2, 3, 4 and 6 times eight, and 42 is
                    // field 5 times eight plus 2. Tag 0 ends the loop, and unlisted tags go to
                    // a(input, extensionRegistry, tag).
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!a(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0 |= 0x00000001;
                            // updatedAt and experience are read with input.c(), while coins uses
                            // input.d(). The writer likewise pairs output.a with the first two and
                            // output.b with coins.
                            updatedAt = input.c();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            level = input.e();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            rank = input.e();
                            break;
                        }
                        case 32: {
                            bitField0 |= 0x00000008;
                            experience = input.c();
                            break;
                        }
                        case 42: {
                            bitField0 |= 0x00000010;
                            nickname = input.h();
                            break;
                        }
                        case 48: {
                            bitField0 |= 0x00000020;
                            coins = input.d();
                            break;
                        }
                    }
                }
            } catch (n e) {
                // A failure of type n is passed to e.a(this) with the state as filled so far, then
                // rethrown.
                throw e.a(this);
            } catch (IOException e) {
                // Other I/O failures become an n with the same message text.
                throw new n(e.getMessage()).a(this);
            } finally {
                // This runs after success and after every failure path.
                Y();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword lets the constructor compile.
            throw rethrowUnchecked(thrown);
        }
    }

    private PlayerState(boolean noInit) {

    }

    private void initFields() {
        updatedAt = 0L;
        level = 0;
        // rank defaults to 1 rather than 0, so a state parsed without tag 24 reports rank 1.
        rank = 1;
        experience = 0L;
        nickname = "";
        coins = 0L;
    }

    @Override
    public void a(i output)
            throws IOException {
        // The size cache is filled before any field is written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, updatedAt);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(2, level);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.a(3, rank);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.a(4, experience);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            // Writing goes through getNicknameBytes(), which may store a d in nickname in place of
            // a String.
            output.a(5, getNicknameBytes());
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            output.b(6, coins);
        }
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // rank is not among the checked fields. Example: bitField0 = 0x1 + 0x2 + 0x8 + 0x10 + 0x20
        // = 0x3B passes even though rank is absent, and getRank() then returns 1.
        if (!hasUpdatedAt()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLevel()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasExperience()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasNickname()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasCoins()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each present field adds the size from i.c, i.d, i.b or i.e, matching how it is written,
        // and the total is cached.
        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size_ += i
                    .d(1, updatedAt);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size_ += i
                    .c(2, level);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size_ += i
                    .c(3, rank);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size_ += i
                    .d(4, experience);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            // Sizing also calls getNicknameBytes(), so i() alone can switch nickname to a d.
            size_ += i
                    .b(5, getNicknameBytes());
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size_ += i
                    .e(6, coins);
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    public boolean hasUpdatedAt() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean hasLevel() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public int getLevel() {
        return level;
    }

    /**
     * There is no hasRank(), so a caller cannot tell a stored rank of 1 from the default.
     */
    public int getRank() {
        return rank;
    }

    public boolean hasExperience() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public long getExperience() {
        return experience;
    }

    public boolean hasNickname() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    /**
     * A String is returned as is. A d is decoded through bs.e() and stored back only when bs.f()
     * returns true; otherwise the d stays and is decoded again on each call.
     */
    public String getNickname() {
        Object ref = nickname;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            d bs =
                    (d) ref;
            String s = bs.e();
            if (bs.f()) {
                nickname = s;
            }
            return s;
        }
    }

    public d getNicknameBytes() {
        Object ref = nickname;
        if (ref instanceof String) {
            d b =
                    d.a((String) ref);
            // The d replaces the String, so a following getNickname() has to decode it again.
            nickname = b;
            return b;
        } else {
            return (d) ref;
        }
    }

    public boolean hasCoins() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public long getCoins() {
        return coins;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    PlayerState(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        // Both caches restart at -1 for a state made from a builder.
        memoizedSerializedSize = -1;
    }

    public static PlayerStateBuilder newBuilder() {
        return PlayerStateBuilder.create();
    }
}
