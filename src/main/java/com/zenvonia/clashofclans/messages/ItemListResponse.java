/*
 * Carries an optional integer result code as field 1 and any number of TextRecord entries, each as
 * field 2. PARSER runs the parsing constructor, which appends records in stream order and freezes
 * the list when done. h() passes only when every record passes its own h(), and the writer and i()
 * handle the code once and then each record in list order.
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
 * Reply to 601: the result code and the records.
 */
public final class ItemListResponse extends l {
    public static w<ItemListResponse> PARSER = new c<ItemListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ItemListResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts as a shared empty list, which a message with no records keeps.
     */
    List<TextRecord> texts = Collections.emptyList();
    private int memoizedSize = -1;

    ItemListResponse(m<?> builder) {
        super(builder);
    }

    ItemListResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 of mutable records that texts was replaced by a fresh ArrayList, so the first
        // tag 18 allocates it and later ones reuse it.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            texts = new ArrayList<TextRecord>();
                            mutable |= 0x1;
                        }
                        // Each record is parsed with TextRecord.parser and appended; three tag-18
                        // entries give a list of size three in arrival order.
                        texts.add(input.a(TextRecord.parser, extensionRegistry));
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
            // Only a list built here is wrapped read-only, and the finally block does it even when
            // parsing threw.
            if ((mutable & 0x1) != 0) {
                texts = Collections.unmodifiableList(texts);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<TextRecord> getTexts() { return texts; }

    @Override
    public boolean h() {
        for (TextRecord element : texts) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        // Records are written after the code, one field-2 entry per element in list order.
        for (TextRecord element : texts) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            for (TextRecord element : texts) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ItemListResponse.
     */
    public static final class Builder extends m<ItemListResponse> {
        private int bitField0;
        private int type;
        private List<TextRecord> texts = new ArrayList<TextRecord>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }

        @Override
        public ItemListResponse buildPartial() {
            ItemListResponse built = new ItemListResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copied and wrapped read-only, so the built message's list does not change with the
            // builder's.
            built.texts = Collections.unmodifiableList(new ArrayList<TextRecord>(texts));
            return built;
        }
    }
}
