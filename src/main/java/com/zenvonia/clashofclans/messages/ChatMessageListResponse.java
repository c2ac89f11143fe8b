/*
 * Holds a list of ChatMessage values under field 1, built either by parsing through PARSER or by
 * Builder.buildPartial. Parsing fills the list from each tag-10 entry and makes it read-only in
 * the finally block. a(i) writes each element back as field 1, and i() sums the same per-element
 * sizes once, caching the total in memoizedSize. h() reports false if any element's own h() does.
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
 * Push 1001: new chat messages.
 */
public final class ChatMessageListResponse extends l {
    public static w<ChatMessageListResponse> PARSER = new c<ChatMessageListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ChatMessageListResponse(input, extensionRegistry);
        }
    };

    /**
     * Starts as the shared immutable empty list, so a message with no field-1 entries returns an
     * empty list.
     */
    List<ChatMessage> items = Collections.emptyList();
    /**
     * -1 means not yet computed; i() stores the sum here on its first call, so the list must not
     * change after that.
     */
    private int memoizedSize = -1;

    ChatMessageListResponse(m<?> builder) {
        super(builder);
    }

    ChatMessageListResponse(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2, (1 << 3) | 2. The mutable bit makes the
                    // first such entry swap the immutable empty list for an ArrayList; later
                    // entries append in arrival order, and duplicates are kept.
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            items = new ArrayList<ChatMessage>();
                            mutable |= 0x1;
                        }
                        items.add(input.a(ChatMessage.PARSER, extensionRegistry));
                        break;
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
            // Runs even when parsing throws, so the list is made read-only whenever it was
            // replaced; an untouched list is already immutable.
            if ((mutable & 0x1) != 0) {
                items = Collections.unmodifiableList(items);
            }
            Y();
        }
    }

    public List<ChatMessage> getItems() { return items; }

    @Override
    public boolean h() {
        for (ChatMessage element : items) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (ChatMessage element : items) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (ChatMessage element : items) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ChatMessageListResponse.
     */
    public static final class Builder extends m<ChatMessageListResponse> {
        private List<ChatMessage> items = new ArrayList<ChatMessage>();

        Builder() {
        }

        public Builder addItems(ChatMessage value) { items.add(value); return this; }

        @Override
        public ChatMessageListResponse buildPartial() {
            ChatMessageListResponse built = new ChatMessageListResponse(this);
            // Copies before wrapping, so later addItems calls on the same builder don't reach a
            // message that is already built.
            built.items = Collections.unmodifiableList(new ArrayList<ChatMessage>(items));
            return built;
        }
    }
}
