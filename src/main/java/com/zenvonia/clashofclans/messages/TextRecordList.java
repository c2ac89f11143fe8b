/*
 * Holds an immutable list of TextRecord entries, parsed from a stream under tag 10 and written
 * back by a() as field 1, one element at a time. The message has no scalar fields and no presence
 * bits, so an empty list writes nothing and has size 0. h() passes only if every record's h()
 * passes, so one record lacking kind or amount makes the whole list invalid. Both h() and i()
 * cache their answers.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextRecordList extends
        com.google.b.l implements TextRecordListOrBuilder {
    public static com.google.b.w<TextRecordList> PARSER
            = new TextRecordListParser();

    private static final TextRecordList defaultInstance;

    /**
     * Tri-state cache for h(): -1 not checked yet, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;
    List<TextRecord> records;

    private int memoizedSerializedSize = -1;

    TextRecordList(com.google.b.h input,
                   com.google.b.k extensionRegistry) {
        try {
            initFields();
            // Bit 0x1 marks that records already holds a fresh ArrayList.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // The first record replaces the shared empty list from initFields;
                            // later ones append to it.
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                records = new ArrayList<TextRecord>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            records.add(input.a(TextRecord.parser, extensionRegistry));
                            break;
                        }
                        default: {
                            // Other tags go to the base class a(); a false result ends the loop
                            // and keeps the records read.
                            if (!a(input, extensionRegistry,
                                            tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.b.n e) {
                // Passes this partly filled list to e.a and throws what it returns.
                throw e.a(this);
            } catch (IOException e) {
                throw new com.google.b.n(e.getMessage()).a(this);
            } finally {

                // Runs on every exit, so a list that was read is wrapped read-only; with no
                // records the empty default stays.
                if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                    records = Collections.unmodifiableList(records);
                }

                this.Y();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private TextRecordList(boolean noInit) {
    }

    /**
     * Without this, the noInit default instance would have a null list and getRecordsCount would
     * fail.
     */
    private void initFields() {
        records = java.util.Collections.emptyList();
    }

    public List<TextRecord> getRecordsList() {
        return records;
    }

    public int getRecordsCount() {
        return records.size();
    }

    public TextRecord getRecords(int index) {
        return records.get(index);
    }

    // Checks that every record has its required fields set.
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == -1) {
            // Example: an empty list skips the loop and stores 1; for two records where the first
            // lacks amount, 0 is stored at index 0.
            for (int i = 0; i < getRecordsCount(); i++) {
                if (!getRecords(i).h()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        } else {
            return isInitialized == 1;
        }
    }

    // Writes the records to the output stream.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Fills the size cache before writing.
        i();
        for (int i = 0; i < records.size(); i++) {
            output.a(1, records.get(i));
        }
    }

    // Computes and caches the serialized size.
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // An empty list yields 0, which is cached like any other size.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < records.size(); i++) {
            size += com.google.b.i
                    .b(1, records.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked, erased cast, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }

    static {
        defaultInstance = new TextRecordList(true);
        defaultInstance.initFields();
    }

    TextRecordList(com.google.b.m<?> builder) {
        super(builder);
        // Caches start at -1 so h() and i() compute fresh for a list built this way.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static TextRecordListBuilder newBuilder() {
        return TextRecordListBuilder.create();
    }
}
