/*
 * Stand-in for the obfuscated protobuf-lite ByteString (com.google.b.d). The served ByteString cannot be
 * extended (no public constructor), so this wraps one and hands the work to it.
 */
package com.google.b;

import com.google.protobuf.ByteString;

public final class d {
    /** EMPTY. */
    public static final d a = new d(ByteString.EMPTY);

    final ByteString bytes;

    d(ByteString bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8. */
    public static d a(String text) {
        return new d(ByteString.copyFromUtf8(text));
    }

    /** copyFrom. */
    public static d a(byte[] data) {
        return new d(ByteString.copyFrom(data));
    }

    /** toStringUtf8. */
    public String e() {
        return bytes.toStringUtf8();
    }

    /** isValidUtf8. */
    public boolean f() {
        return bytes.isValidUtf8();
    }

    /** The same bytes as the served ByteString. */
    public ByteString toByteString() {
        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && bytes.equals(((d) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }

    @Override
    public String toString() {
        return bytes.toString();
    }
}
