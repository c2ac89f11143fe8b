/*
 * Stand-in for the obfuscated protobuf-lite MessageLite (com.google.b.t): i() = getSerializedSize,
 * a(i) = writeTo(CodedOutputStream), a(OutputStream) = writeTo(OutputStream).
 */
package com.google.b;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Unlike MessageLite, no toByteArray, toByteString or parser getter is declared here; l supplies
 * the first two itself.
 */
public interface t extends v {
    int i();

    void a(i output) throws IOException;

    void a(OutputStream output) throws IOException;
}
