package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.Vector2;
import com.zenvonia.clashofclans.icon.ActorUtil;

/**
 * Line animation in three steps: the end point moves out to the hold position,
 * stays there, then the start point follows it to the hold position.
 */
public class TwoPhaseMoveAction extends BaseAction
{
    /**
     * The three ratios are fractions of duration and should sum to 1 so the last phase ends when
     * the action does.
     */
    private float movePhaseRatio;
    private float holdPhaseRatio;
    private float returnPhaseRatio;
    private Vector2 holdPos;
    private Vector2 origin;
    private float deltaX;
    private float deltaY;
    
    public TwoPhaseMoveAction()
    {
        this.movePhaseRatio = 0.3f;
        this.holdPhaseRatio = 0.4f;
        this.returnPhaseRatio = 0.3f;
        this.holdPos = new Vector2();
        this.origin = new Vector2();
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
        // n is the fraction of duration that has passed.
        final float n = this.elapsed / this.duration;
        if (n < this.movePhaseRatio) {
            // During the first phase the end point moves from start toward holdPos. With ratio 0.3
            // and n=0.15, it is halfway there.
            this.endPos.x = this.startPos.x + this.deltaX * n / this.movePhaseRatio;
            this.endPos.y = this.startPos.y + this.deltaY * n / this.movePhaseRatio;
        }
        else if (n < this.movePhaseRatio + this.holdPhaseRatio) {
            this.endPos.x = this.holdPos.x;
            this.endPos.y = this.holdPos.y;
        }
        else {
            // In the last phase the start point moves from origin toward holdPos. At n=1 it
            // reaches origin + delta, which is holdPos.
            this.startPos.x = this.origin.x + this.deltaX * (n - this.movePhaseRatio - this.holdPhaseRatio) / this.returnPhaseRatio;
            this.startPos.y = this.origin.y + this.deltaY * (n - this.movePhaseRatio - this.holdPhaseRatio) / this.returnPhaseRatio;
        }
        this.finished = (this.elapsed >= this.duration);
        return this.finished;
    }
    
    @Override
    public Vector2 getEnd()
    {
        return this.endPos;
    }
    
    public void setHoldPos( final float g, final float h )
    {
        this.holdPos.set(g, h);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // The origin is kept because startPos itself moves in the last phase.
        this.origin.x = this.startPos.x;
        this.origin.y = this.startPos.y;
        this.deltaX = this.holdPos.x - this.startPos.x;
        this.deltaY = this.holdPos.y - this.startPos.y;
        this.endPos.x = this.holdPos.x;
        this.endPos.y = this.holdPos.y;
        // The angle is fixed once from the full start-to-hold direction and never changes during
        // the run.
        this.angle = ActorUtil.angleOf(this.deltaX, this.deltaY);
    }
}
