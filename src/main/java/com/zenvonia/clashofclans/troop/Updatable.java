/*
 * A single no-argument update hook, implemented by the archer and wall breaker troops.
 */
package com.zenvonia.clashofclans.troop;

public interface Updatable {
    void update();
}
