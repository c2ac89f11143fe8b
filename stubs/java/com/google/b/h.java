/*
 * Stand-in for the obfuscated protobuf-lite CodedInputStream (com.google.b.h). The served class is final
 * with private constructors, so this wraps one: every read below hands the varint/length decoding to it.
 */
package com.google.b;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;

public final class h {
    private static final int RECURSION_LIMIT = 64;
    private final CodedInputStream in;
    private int depth;

    private h(CodedInputStream in) {
        this.in = in;
    }

    static h a(byte[] data, int offset, int length) {
        return new h(CodedInputStream.newInstance(data, offset, length));
    }

    static h a(InputStream input) {
        return new h(CodedInputStream.newInstance(input));
    }

    /** readTag. */
    public int a() throws IOException {
        // Parse errors from these wrapped reads come out as the library's
        // InvalidProtocolBufferException, not as n as in the protobuf-lite runtime, so a catch of
        // n alone sees only the errors raised by d(int), a(int) and the nesting check of a(w,k).
        return in.readTag();
    }

    /** readUInt64. */
    public long c() throws IOException {
        return in.readUInt64();
    }

    /** readInt64. */
    public long d() throws IOException {
        return in.readInt64();
    }

    /** readInt32. */
    public int e() throws IOException {
        return in.readInt32();
    }

    /** readFixed64. */
    public long f() throws IOException {
        return in.readFixed64();
    }

    /** readBool. */
    public boolean g() throws IOException {
        return in.readBool();
    }

    /** readBytes. */
    public d h() throws IOException {
        return new d(in.readBytes());
    }

    /** readUInt32. */
    public int i() throws IOException {
        return in.readUInt32();
    }

    /** readRawVarint32. */
    public int j() throws IOException {
        return in.readRawVarint32();
    }

    /** getBytesUntilLimit. */
    public int n() {
        return in.getBytesUntilLimit();
    }

    /** pushLimit. */
    public int d(int byteLimit) throws n {
        try {
            return in.pushLimit(byteLimit);
        } catch (InvalidProtocolBufferException e) {
            throw new n(e.getMessage());
        }
    }

    /** popLimit. */
    public void e(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** checkLastTagWas. */
    void a(int value) throws n {
        try {
            in.checkLastTagWas(value);
        } catch (InvalidProtocolBufferException e) {
            throw new n(e.getMessage());
        }
    }

    /** skipField. */
    boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }

    /** readMessage: one length-delimited message parsed by the given parser. */
    @SuppressWarnings("unchecked")
    public <T> T a(w<T> parser, k registry) throws IOException {
        int length = in.readRawVarint32();
        if (depth >= RECURSION_LIMIT) {
            throw new n("Protocol message had too many levels of nesting.");
        }
        int oldLimit = d(length);
        depth++;
        T result = (T) parser.b(this, registry);
        a(0);
        depth--;
        e(oldLimit);
        return result;
    }
}
