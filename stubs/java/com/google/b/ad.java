/*
 * Stand-in for the obfuscated protobuf-lite UnmodifiableLazyStringList (com.google.b.ad): a read-only view
 * of a LazyStringList (p).
 */
package com.google.b;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ad extends AbstractList<String> implements p, RandomAccess {
    private final p list;

    public ad(p list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void a(d element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public d c(int index) {
        return list.c(index);
    }
}
