/*
 * Holds a repeated list of ClanChatMessage values. The stream constructor appends one parsed
 * element for each occurrence of 10. a() writes each element under field 1, i() sums their sizes,
 * and h() passes only when every element passes its own h(). Both results are cached with -1 as
 * "not yet computed".
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClanChatMessageList extends com.google.b.l
        implements ClanChatMessageListOrBuilder {
    public static com.google.b.w<ClanChatMessageList> PARSER =
            new ClanChatMessageListParser();
    private static final ClanChatMessageList defaultInstance;

    static {
        defaultInstance = new ClanChatMessageList(true);
        defaultInstance.initFields();
    }

    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    List<ClanChatMessage> messages;

    ClanChatMessageList(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        initFields();
        // A local bit records whether messages has been replaced by a growable list during this
        // parse.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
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
                    case 10:
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            // Created on the first element only. Later elements append to the same
                            // list, so order follows the input.
                            this.messages = new ArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        this.messages
                                .add(input.a(ClanChatMessage.PARSER, extensionRegistry));
                        break;
                }
            }
        } catch (com.google.b.n e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new com.google.b.n(e.getMessage()).a(this);
        } finally {
            // Runs even when parsing throws, so a partly filled list is still wrapped read-only.
            // With no elements, messages stays the empty list set by initFields.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                this.messages = Collections.unmodifiableList(this.messages);
            }
            Y();
        }
    }

    private ClanChatMessageList(boolean noInit) {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private void initFields() {
        this.messages = Collections.emptyList();
    }

    public ClanChatMessage getMessages(int index) {
        // An index outside 0 to getMessagesCount() minus 1 throws IndexOutOfBoundsException.
        return messages.get(index);
    }

    public List<ClanChatMessage> getMessagesList() {
        return messages;
    }

    public void a(com.google.b.i output)
            throws IOException {
        i();
        for (int i = 0; i < messages.size(); i++) {
            output.a(1, messages.get(i));
        }
    }

    public int getMessagesCount() {
        return messages.size();
    }

    public final boolean h() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // An empty list passes. The first failing element caches 0 and stops the check.
        for (int i = 0; i < getMessagesCount(); i++) {
            if (!getMessages(i).h()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public int i() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Uses the same field number, 1, that a() writes with, so the size matches the output.
        for (int i = 0; i < messages.size(); i++) {
            size += com.google.b.i
                    .b(1, messages.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    ClanChatMessageList(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static ClanChatMessageListBuilder newBuilder() {
        return ClanChatMessageListBuilder.create();
    }
}
