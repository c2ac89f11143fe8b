/*
 * Stand-in for the obfuscated protobuf-lite LazyStringList (com.google.b.p): a list of strings whose
 * elements may still be held as the bytes they were read as. a(d) = add(ByteString),
 * c(int) = getByteString(int).
 */
package com.google.b;

import java.util.List;

public interface p extends List<String> {
    void a(d element);

    d c(int index);
}
