/*
 * Stand-in for the obfuscated protobuf-lite CodedOutputStream (com.google.b.i). The served class is final
 * with private constructors, so this wraps one; the writers and the static size calls hand the encoding
 * to it. Messages are written as tag, length, then the message's own a(i).
 */
package com.google.b;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class i {
    private static final int LENGTH_DELIMITED = 2;
    private final CodedOutputStream out;

    private i(CodedOutputStream out) {
        this.out = out;
    }

    static i a(OutputStream output) {
        return new i(CodedOutputStream.newInstance(output));
    }

    static i a(byte[] buffer) {
        return new i(CodedOutputStream.newInstance(buffer));
    }

    /** flush. */
    void a() throws IOException {
        out.flush();
    }

    /** checkNoSpaceLeft. */
    void b() {
        out.checkNoSpaceLeft();
    }

    /** writeInt32. */
    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    /** writeUInt64. */
    public void a(int field, long value) throws IOException {
        out.writeUInt64(field, value);
    }

    /** writeBool. */
    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    /** writeBytes. */
    public void a(int field, d value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    /** writeMessage. */
    public void a(int field, t value) throws IOException {
        out.writeTag(field, LENGTH_DELIMITED);
        out.writeRawVarint32(value.i());
        value.a(this);
    }

    /** writeInt64. */
    public void b(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    /** writeUInt32. */
    public void b(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    /** writeInt32NoTag. */
    public void b(int value) throws IOException {
        out.writeInt32NoTag(value);
    }

    /** writeFixed64. */
    public void c(int field, long value) throws IOException {
        out.writeFixed64(field, value);
    }

    /** writeRawVarint32. */
    public void h(int value) throws IOException {
        out.writeRawVarint32(value);
    }

    /** computeBytesSize. */
    public static int b(int field, d value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    /** computeMessageSize. */
    public static int b(int field, t value) {
        int size = value.i();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    /** computeBoolSize. */
    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    /** computeBytesSizeNoTag. */
    public static int b(d value) {
        return CodedOutputStream.computeBytesSizeNoTag(value.bytes);
    }

    /** computeInt32Size. */
    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    /** computeUInt64Size. */
    public static int d(int field, long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    /** computeUInt32Size. */
    public static int d(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    /** computeInt32SizeNoTag. */
    public static int d(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    /** computeInt64Size. */
    public static int e(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    /** computeFixed64Size. */
    public static int f(int field, long value) {
        return CodedOutputStream.computeFixed64Size(field, value);
    }
}
