/*
 * isSatisfied tests a village, and registerListener subscribes a listener to the event after which
 * that test should run again.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.village.Village;

public interface Condition {
    boolean isSatisfied(Village village);
    void registerListener(EventDispatcher dispatcher, EventListener listener);
}
