/*
 * Tracks the highest trophy value a village has reached, compares it with a positive target, and
 * persists it. Unlike the conditions that recompute progress from the village, check here only
 * ever raises progress, so the value must survive saving through read and write. fire subscribes a
 * listener to BattleEnded.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.messages.WriteStream;
import com.zenvonia.clashofclans.village.Village;

public class TrophyCondition extends BaseCondition {

    private final int count;
    private int progress;

    public TrophyCondition(int count) {
        if (count <= 0) {
            throw new IllegalArgumentException("TrophyCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return count;
    }

    @Override
    public boolean check(Village village) {
        // Keeps the highest trophy count seen so far.
        int t = village.getPoints();
        // Points of 1200 and then 1100 leave progress at 1200, so a target of 1150 stays met after
        // the drop. After reset, the next check takes the current points.
        if (progress <= t) {
            progress = t;
        }
        return progress >= count;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.BattleEnded, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }

    @Override
    public void read(ReadStream stream) {
        // read and write must stay paired: each handles exactly one int, so a stream written by
        // write is consumed fully by read and any later fields stay aligned.
        progress = stream.readInt();
    }

    @Override
    public void write(WriteStream stream) {
        stream.writeInt(progress);
    }
}
