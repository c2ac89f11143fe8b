/*
 * Stand-in for the obfuscated protobuf-lite Parser (com.google.b.w): b(h,k) = parsePartialFrom,
 * b(byte[],int,int) and parseFrom(...) = the checked parseFrom calls.
 */
package com.google.b;

import java.io.IOException;
import java.io.InputStream;

public interface w<T> {
    /**
     * Unlike parsePartialFrom, this returns Object rather than T, so callers cast.
     */
    Object b(h input, k registry) throws IOException;

    T b(byte[] data, int offset, int length) throws n;

    T parseFrom(byte[] data, int offset, int length) throws n;

    T parseFrom(d data) throws n;

    T parseFrom(InputStream input) throws n;
}
