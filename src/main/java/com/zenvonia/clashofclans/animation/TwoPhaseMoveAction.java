/*
 * Animates a line segment between startPos and endPos in three timed phases whose fixed ratios sum
 * to 1. The end point slides from the start to holdPos over the first 30 percent, stays there for
 * 40 percent, and the start point then slides up to holdPos over the last 30 percent. angle is
 * fixed at start from the direction toward holdPos.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.icon.ActorUtil;

/**
 * Line animation in three steps: the end point moves out to the hold position,
 * stays there, then the start point follows it to the hold position.
 */
public class TwoPhaseMoveAction extends BaseAction
{
    private float movePhaseRatio;
    private float holdPhaseRatio;
    private float returnPhaseRatio;
    private ag holdPos;
    private ag origin;
    private float deltaX;
    private float deltaY;
    
    public TwoPhaseMoveAction()
    {
        this.movePhaseRatio = 0.3f;
        this.holdPhaseRatio = 0.4f;
        this.returnPhaseRatio = 0.3f;
        this.holdPos = new ag();
        this.origin = new ag();
    }
    
    @Override
    public boolean update( final float delta )
    {
        if (this.finished) {
            return true;
        }
        if (this.elapsed <= 0.0f) {
            this.onStart();
        }
        this.elapsed += delta;
        // Example with g running from 0 to 100 and duration 1: at 0.15 s the end point's g is 50,
        // and at 0.85 s the start point's g is 0 + 100 × 0.15/0.3 = 50.
        final float n = this.elapsed / this.duration;
        if (n < this.movePhaseRatio) {
            this.endPos.g = this.startPos.g + this.deltaX * n / this.movePhaseRatio;
            this.endPos.h = this.startPos.h + this.deltaY * n / this.movePhaseRatio;
        }
        else if (n < this.movePhaseRatio + this.holdPhaseRatio) {
            this.endPos.g = this.holdPos.g;
            this.endPos.h = this.holdPos.h;
        }
        else {
            this.startPos.g = this.origin.g + this.deltaX * (n - this.movePhaseRatio - this.holdPhaseRatio) / this.returnPhaseRatio;
            this.startPos.h = this.origin.h + this.deltaY * (n - this.movePhaseRatio - this.holdPhaseRatio) / this.returnPhaseRatio;
        }
        this.finished = (this.elapsed >= this.duration);
        return this.finished;
    }
    
    @Override
    public ag getEnd()
    {
        return this.endPos;
    }
    
    public void setHoldPos( final float g, final float h )
    {
        this.holdPos.a(g, h);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // origin keeps the first start point because the last phase overwrites startPos. For the
        // same reason, setStart must be called again before the action is reused.
        this.origin.g = this.startPos.g;
        this.origin.h = this.startPos.h;
        this.deltaX = this.holdPos.g - this.startPos.g;
        this.deltaY = this.holdPos.h - this.startPos.h;
        this.endPos.g = this.holdPos.g;
        this.endPos.h = this.holdPos.h;
        this.angle = ActorUtil.angleOf(this.deltaX, this.deltaY);
    }
}
