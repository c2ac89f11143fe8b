/*
 * Compares the value from village.getExtraLoot with a positive target. check overwrites progress
 * with that value on every call, fire subscribes a listener to BattleEnded, and reset clears
 * progress to 0.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class DeploySpellCondition extends BaseCondition {

    private final int times;
    private int progress;

    public DeploySpellCondition(int times) {
        if (times <= 0) {
            throw new IllegalArgumentException("DeploySpellCondition: times = " + times);
        }
        this.times = times;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return times;
    }

    @Override
    public boolean check(Village village) {
        // With getExtraLoot returning 4 and a target of 5, progress becomes 4 and check returns
        // false. A value of 5 or more returns true.
        progress = village.getExtraLoot();
        return progress >= times;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
