/*
 * Base for pooled ActorGroup effects with a finished flag. Unlike ParticleEffectBase, update only
 * clears the flag and detaches from nothing.
 */
package com.zenvonia.clashofclans.timed;

import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * TimedEffectBase 与 ParticleEffectBase 类似，带完成标记，但重置时不解除监听
 */
public abstract class TimedEffectBase extends ActorGroup implements Updatable {
    protected boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void update() {
        this.finished = false;
    }
}
