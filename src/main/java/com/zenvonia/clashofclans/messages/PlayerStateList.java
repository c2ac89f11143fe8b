/*
 * Holds a repeated list of PlayerState entries under field 1. The stream constructor parses each
 * tag 10 payload with PlayerState.parser, appends it, and then freezes the list. a(output) writes
 * and i() sizes each entry in list order. h() passes only when the h() of every entry passes.
 * players starts as an empty immutable list and stays unmodifiable after parsing, so its contents
 * are fixed once the constructor ends.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerStateList extends l implements PlayerStateListOrBuilder {

    public static w<PlayerStateList> PARSER = new PlayerStateListParser();

    private static final PlayerStateList defaultInstance;

    static {
        defaultInstance = new PlayerStateList(true);
        defaultInstance.initFields();
    }


    /**
     * After the stream constructor, this is either Collections.emptyList() or an unmodifiable
     * wrapper, so calling add() on it throws UnsupportedOperationException.
     */
    List<PlayerState> players;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;


    PlayerStateList(h input, k extensionRegistry) {
        try {
            // initFields() installs the shared empty list, so a stream with no tag 10 yields zero
            // players.
            initFields();
            // Records whether a fresh ArrayList has replaced the empty list, so only one list is
            // created and the finally block knows whether to wrap it.
            int mutable_bitField0_ = 0;

            boolean done = false;
            try {
                while (!done) {
                    // Tag 10 is field 1 times eight plus 2. Tag 0 ends the loop, and unlisted tags
                    // go to a(input, extensionRegistry, tag).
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
                        case 10: {
                            // Collections.emptyList() cannot be added to, so a mutable list is
                            // made on the first tag 10 only.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                players = new ArrayList<PlayerState>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // Entries keep stream order, and repeats are each appended. Example:
                            // three tag 10 payloads give getPlayersCount() of 3.
                            players.add(input.a(PlayerState.parser, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (n e) {
                // A failure of type n is passed to e.a(this) with the list as filled so far, then
                // rethrown.
                throw e.a(this);
            } catch (IOException e) {
                // Other I/O failures become an n with the same message text.
                throw new n(e.getMessage()).a(this);
            } finally {
                // This also runs after a failure, so entries read before the failure are wrapped
                // as well.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    players = Collections.unmodifiableList(players);
                }
                Y();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    private PlayerStateList(boolean noInit) {
    }

    private void initFields() {
        // Collections.emptyList() is immutable and is replaced only when the first entry arrives.
        players = Collections.emptyList();
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index outside 0 to getPlayersCount() - 1.
     */
    public PlayerState getPlayers(int index) {
        return players.get(index);
    }

    /**
     * This returns the field itself, not a copy.
     */
    public List<PlayerState> getPlayersList() {
        return players;
    }

    @Override
    public void a(i output)
            throws IOException {
        // The size cache is filled before any entry is written.
        i();
        for (int i = 0; i < players.size(); i++) {
            output.a(1, players.get(i));
        }
    }

    public int getPlayersCount() {
        return players.size();
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // An empty list passes. Otherwise the first entry whose h() fails stores 0 and returns,
        // and later entries are not checked.
        for (int i = 0; i < getPlayersCount(); i++) {
            if (!getPlayers(i).h()) {
                memoizedIsInitialized = 0;
                return false;
            }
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

        int size_ = 0;
        for (int i = 0; i < players.size(); i++) {
            // Each entry adds i.b(1, entry), so an empty list sizes to 0.
            size_ += com.google.b.i.b(1, players.get(i));
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    PlayerStateList(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        // Both caches restart at -1 for a list made from a builder.
        memoizedSerializedSize = -1;
    }

    public static PlayerStateListBuilder newBuilder() {
        return PlayerStateListBuilder.create();
    }
}
