/*
 * Pairs a class with the number of instances to preallocate for it.
 */
package com.zenvonia.clashofclans.pool;

public class PoolSpec {

    public Class<?> type;
    int count;

    public PoolSpec(Class<?> cls, int i) {
        this.type = cls;
        this.count = i;
    }
}
