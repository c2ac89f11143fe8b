/*
 * Stand-in for the obfuscated protobuf-lite ExtensionRegistryLite (com.google.b.k). The messages never
 * register extensions; they only pass a registry along, so one shared empty registry is all there is.
 */
package com.google.b;

public final class k {
    static final k EMPTY = new k();

    private k() {
    }
}
