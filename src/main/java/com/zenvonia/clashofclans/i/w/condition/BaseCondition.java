/*
 * Defines the contract every condition shares: check evaluates a village and records progress,
 * fire subscribes a listener with a dispatcher, and reset comes from Resettable.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.messages.WriteStream;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.Village;

public abstract class BaseCondition implements Resettable, ConditionProgress {

    public abstract boolean check(Village village);

    public abstract void fire(EventDispatcher dispatcher, EventListener listener);

    /**
     * update, read and write do nothing by default. A subclass overrides read and write only when
     * it keeps progress that check cannot rebuild from the village, as TrophyCondition does.
     */
    public void update(Village village) {
    }

    public void read(ReadStream stream) {
    }

    public void write(WriteStream stream) {
    }
}
