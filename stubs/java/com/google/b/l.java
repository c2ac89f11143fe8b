/*
 * Stand-in for the obfuscated protobuf-lite GeneratedMessageLite (com.google.b.l), base of every message:
 * h() = isInitialized, i() = getSerializedSize, a(i) = writeTo, a(h,k,int) = parseUnknownField,
 * Y() = makeExtensionsImmutable.
 */
package com.google.b;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class l implements t, Serializable {
    private static final long serialVersionUID = 1L;

    protected l() {
    }

    protected l(m<?> builder) {
    }

    @Override
    public abstract boolean h();

    @Override
    public abstract int i();

    @Override
    public abstract void a(i output) throws IOException;

    @Override
    public void a(OutputStream output) throws IOException {
        i coded = i.a(output);
        a(coded);
        coded.a();
    }

    public byte[] toByteArray() {
        byte[] result = new byte[i()];
        try {
            i coded = i.a(result);
            a(coded);
            coded.b();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        return result;
    }

    public d toByteString() {
        return d.a(toByteArray());
    }

    /** parseUnknownField: skips a field this message does not know; false at an end-group tag. */
    protected boolean a(h input, k registry, int tag) throws IOException {
        return input.b(tag);
    }

    /** makeExtensionsImmutable: lite messages here carry no extensions. */
    protected void Y() {
    }
}
