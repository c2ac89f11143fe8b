/*
 * Holds an immutable report made of a list of SaveData entries plus a start time, end time,
 * duration and sample count. The stream constructor reads it, and a() writes it back. The scalars
 * carry presence bits in bitField that a(), i() and the has methods test, while entries has no bit
 * and is written once per element. h() passes only if every entry's own h() passes. Both h() and
 * i() cache their result after the first call. ReportBuilder, reached through newBuilder() and
 * toBuilder(), is the way to build or copy one.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProgressReport extends com.google.b.l implements ProgressReportOrBuilder {
    public static com.google.b.w<ProgressReport> parser
            = new ProgressReportParser();

    // Use ProgressReport.newBuilder() to construct.
    ProgressReport(com.google.b.m builder) {
        super(builder);
    }

    private ProgressReport(boolean noInit) {
    }

    private static final ProgressReport defaultInstance;

    public static ProgressReport getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Presence bits: 0x1 startTime, 0x2 endTime, 0x4 duration, 0x8 sampleCount.
     */
    int bitField;
    List<SaveData> entries;
    long startTime;
    long endTime;
    long duration;
    int sampleCount;
    /**
     * Tri-state cache for h(): -1 not checked yet, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    ProgressReport(com.google.b.h input,
                           com.google.b.k extensionRegistry) {
        try {
            initFields();
            // Only bit 0x1 is used; it marks that entries already holds a fresh ArrayList.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {
                while (!done) {
                    // Tags pair with field numbers as the number times eight plus a low part: 10
                    // is 1*8+2 for entries, 16 is 2*8 for startTime, 25 is 3*8+1 for endTime and
                    // 33 is 4*8+1 for duration.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // The first entry replaces the shared empty list from initFields;
                            // later entries append to it.
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                entries = new ArrayList<SaveData>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            entries.add(input.a(SaveData.parser, extensionRegistry));
                            break;
                        }
                        case 16: {
                            bitField |= 0x00000001;
                            startTime = input.d();
                            break;
                        }
                        case 25: {
                            bitField |= 0x00000002;
                            // endTime and duration, whose tags end in 1 rather than 0, use
                            // input.f() here, output.c() in a() and i.f() in i(), while startTime
                            // uses d, b and e; a change to one side needs the matching change in
                            // all three.
                            endTime = input.f();
                            break;
                        }
                        case 33: {
                            bitField |= 0x00000004;
                            duration = input.f();
                            break;
                        }
                        case 40: {
                            bitField |= 0x00000008;
                            sampleCount = input.e();
                            break;
                        }
                        default: {
                            // Other tags go to the base class a(); a false result stops the loop
                            // with the fields read so far.
                            if (!a(input, extensionRegistry,
                                            tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.b.n e) {
                // Passes this partly filled report to e.a and throws what it returns.
                throw e.a(this);
            } catch (IOException e) {
                throw new com.google.b.n(e.getMessage()).a(this);
            } finally {

                // Runs on every exit, so a list that was read is wrapped read-only; without a
                // single entry the empty default stays.
                if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                    entries = Collections.unmodifiableList(entries);
                }

                this.Y();
            }
        } catch (Throwable thrown) {
            // Lets any Throwable, checked or not, leave the constructor unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Defaults the getters return for absent fields; entries starts as the shared empty list.
     */
    private void initFields() {
        entries = java.util.Collections.emptyList();
        startTime = 0L;
        endTime = 0L;
        duration = 0L;
        sampleCount = 0;
    }

    public List<SaveData> getEntriesList() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public SaveData getEntries(int index) {
        return entries.get(index);
    }

    public boolean hasStartTime() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean hasEndTime() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean hasDuration() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    public long getDuration() {
        return duration;
    }

    public boolean hasSampleCount() {
        return (bitField & 0x00000008) == 0x00000008;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    // Checks that every entry has its required fields set.
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == -1) {
            // Example: with two entries where the first fails its own h(), this stores 0 at index
            // 0 and returns false. An empty list stores 1.
            for (int i = 0; i < getEntriesCount(); i++) {
                if (!getEntries(i).h()) {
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

    // Writes the set fields to the output stream.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Fills the size cache before writing.
        i();
        // Entries are written first because they are field 1.
        for (int i = 0; i < entries.size(); i++) {
            output.a(1, entries.get(i));
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            output.b(2, startTime);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.c(3, endTime);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.c(4, duration);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            output.a(5, sampleCount);
        }
    }

    // Computes and caches the serialized size.
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // A cached size is returned as is, so the report must not change after the first call.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < entries.size(); i++) {
            size += com.google.b.i
                    .b(1, entries.get(i));
        }
        if ((bitField & 0x00000001) == 0x00000001) {
            size += com.google.b.i
                    .e(2, startTime);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            size += com.google.b.i
                    .f(3, endTime);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += com.google.b.i
                    .f(4, duration);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            size += com.google.b.i
                    .c(5, sampleCount);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ReportBuilder newBuilder() {
        return ReportBuilder.create();
    }

    public static ReportBuilder newBuilder(ProgressReport prototype) {
        // Creates an empty builder and hands prototype to its a().
        return newBuilder().a(prototype);
    }

    public ReportBuilder toBuilder() {
        return newBuilder(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked, erased cast, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }

    static {
        // initFields is needed because the noInit constructor leaves entries null.
        defaultInstance = new ProgressReport(true);
        defaultInstance.initFields();
    }
}
