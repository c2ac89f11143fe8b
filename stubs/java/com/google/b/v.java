/*
 * Stand-in for the obfuscated protobuf-lite MessageLiteOrBuilder (com.google.b.v): h() = isInitialized.
 */
package com.google.b;

public interface v {
    /**
     * Unlike MessageLiteOrBuilder, no getDefaultInstanceForType is declared.
     */
    boolean h();
}
