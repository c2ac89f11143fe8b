/*
 * Stand-in for the obfuscated protobuf-lite LazyStringArrayList (com.google.b.o): holds each element as a
 * String or as the bytes (d) it was read as, and turns one into the other on demand.
 */
package com.google.b;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class o extends AbstractList<String> implements p, RandomAccess {
    /** EMPTY: a read-only empty list. */
    public static final p a = new ad(new o());

    private final List<Object> list = new ArrayList<Object>();

    public o() {
    }

    @Override
    public String get(int index) {
        Object element = list.get(index);
        if (element instanceof String) {
            return (String) element;
        }
        d bytes = (d) element;
        String text = bytes.e();
        if (bytes.f()) {
            list.set(index, text);
        }
        return text;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String set(int index, String element) {
        Object old = list.set(index, element);
        return old instanceof String ? (String) old : ((d) old).e();
    }

    @Override
    public void add(int index, String element) {
        list.add(index, element);
        modCount++;
    }

    @Override
    public String remove(int index) {
        Object old = list.remove(index);
        modCount++;
        return old instanceof String ? (String) old : ((d) old).e();
    }

    @Override
    public void a(d element) {
        list.add(element);
        modCount++;
    }

    @Override
    public d c(int index) {
        Object element = list.get(index);
        if (element instanceof d) {
            return (d) element;
        }
        d bytes = d.a((String) element);
        list.set(index, bytes);
        return bytes;
    }
}
