/*
 * Base for pooled ActorGroup effects with a finished flag. update clears the flag and calls
 * unregister, so each subclass detaches from its source when reset.
 */
package com.zenvonia.clashofclans.particle;

import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * 基于ActorGroup的特效基类，提供两项基本功能：
 * 1.重置时解除对来源的监听
 * 2.判断特效是否执行完成
 */
public abstract class ParticleEffectBase extends ActorGroup implements Updatable {
    protected boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void update() {
        this.finished = false;
        unregister();
    }

    /**
     * 从发出特效的对象上解除监听
     */
    public abstract void unregister();
}
