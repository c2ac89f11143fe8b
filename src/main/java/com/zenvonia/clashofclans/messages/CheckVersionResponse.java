/*
 * Pairs an optional int type (field 1, presence bit 0x1) with a list of FileSettings (field 2).
 * Parsing builds the list lazily and makes it read-only in finally. a(i) writes type first when
 * present, then each file in list order, and i() caches the matching byte count. h() holds only
 * when every FileSettings reports h() true, so an empty list passes.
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
 * Reply to 23: the result code and the data files to download.
 */
public final class CheckVersionResponse extends l {
    public static w<CheckVersionResponse> PARSER = new c<CheckVersionResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new CheckVersionResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Stays the immutable empty list until a field-2 entry is parsed or the builder supplies a
     * list.
     */
    List<FileSettings> files = Collections.emptyList();
    private int memoizedSize = -1;

    CheckVersionResponse(m<?> builder) {
        super(builder);
    }

    CheckVersionResponse(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 = (1 << 3) | 0, field 1 as a varint; tag 18 = (2 << 3) | 2, a
                    // length-delimited FileSettings.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18:
                        // The first field-2 entry replaces the immutable empty list with an
                        // ArrayList. The bit in mutable keeps later entries from discarding what
                        // was already gathered.
                        if ((mutable & 0x1) == 0) {
                            files = new ArrayList<FileSettings>();
                            mutable |= 0x1;
                        }
                        files.add(input.a(FileSettings.PARSER, extensionRegistry));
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
            // Executes on failure too, so the list is read-only even in a half-parsed message.
            if ((mutable & 0x1) != 0) {
                files = Collections.unmodifiableList(files);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<FileSettings> getFiles() { return files; }

    @Override
    public boolean h() {
        for (FileSettings element : files) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Writes in field-number order: type before files, matching the sum in i().
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (FileSettings element : files) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            for (FileSettings element : files) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of CheckVersionResponse.
     */
    public static final class Builder extends m<CheckVersionResponse> {
        private int bitField0;
        private int type;
        private List<FileSettings> files = new ArrayList<FileSettings>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addFiles(FileSettings value) { files.add(value); return this; }

        @Override
        public CheckVersionResponse buildPartial() {
            CheckVersionResponse built = new CheckVersionResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copy, then wrap: the message owns a read-only snapshot. For example, adding a third
            // file to the builder after building leaves the message with two.
            built.files = Collections.unmodifiableList(new ArrayList<FileSettings>(files));
            return built;
        }
    }
}
