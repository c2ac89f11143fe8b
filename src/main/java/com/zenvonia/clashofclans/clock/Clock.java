/*
 * Supplies the current time as a long through one method.
 */
package com.zenvonia.clashofclans.clock;

public interface Clock {

    long now();
}
