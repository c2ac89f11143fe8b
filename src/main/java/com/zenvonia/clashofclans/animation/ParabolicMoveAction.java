/*
 * Moves a projectile toward a Trap that may itself move. Each frame, x and y are re-aimed at the
 * trap's screen position so they arrive when the duration runs out. z follows a parabola fixed at
 * start by the start and end heights. Each frame also sets angle from the step between a point
 * 0.01 s back and the current point. setStart, setEnd, setTarget and the duration must all be set
 * before the first update.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.Vector3;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.trap.Trap;

/**
 * Parabolic movement animation used for projectiles.
 * Re-aims its ground position at the target every frame.
 */
public class ParabolicMoveAction extends BaseAction
{
    private Trap targetPoint;
    private float interpX;
    private float interpY;
    private float interpZ;
    private float gravity;
    private ag interpPosition;
    private ag framePosition;
    private Vector3 startPoint;
    private Vector3 endPoint;
    
    public ParabolicMoveAction()
    {
        this.interpPosition = new ag();
        this.framePosition = new ag();
        this.startPoint = new Vector3();
        this.endPoint = new Vector3();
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
        this.finished = (this.elapsed >= this.duration);
        // the start point is re-based every frame, so x/y advance by a single step
        this.x = this.startPoint.x + this.velocityX * delta;
        this.y = this.startPoint.y + this.velocityY * delta;
        this.z = this.startPoint.z + this.velocityZ * this.elapsed + this.gravity * 0.5f * this.elapsed * this.elapsed;
        // Same step shortened by 0.01 s along the current velocity, giving a point just behind the
        // new one to take the heading from.
        final float n = delta - 0.01f;
        this.interpX = this.startPoint.x + this.velocityX * n;
        this.interpY = this.startPoint.y + this.velocityY * n;
        this.interpZ = this.startPoint.z + this.velocityZ * (this.elapsed - 0.01f) + this.gravity * 0.5f * (this.elapsed - 0.01f) * (this.elapsed - 0.01f);
        // Must run after both points are computed, because it overwrites startPoint x and y and
        // the velocities they used.
        this.resetTrajectory();
        this.interpPosition.a(ShapeUtil.makeVector(this.interpX, this.interpY, this.interpZ));
        this.framePosition.a(ShapeUtil.makeVector(this.x, this.y, this.z));
        this.angle = ActorUtil.angleOf(this.framePosition.g - this.interpPosition.g, this.framePosition.h - this.interpPosition.h);
        return this.finished;
    }
    
    public void setTarget( final Trap targetPoint )
    {
        this.targetPoint = targetPoint;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        this.velocityX = (this.endPoint.x - this.startPoint.x) / this.duration;
        this.velocityY = (this.endPoint.y - this.startPoint.y) / this.duration;
        // Chosen so z reaches endPoint.z exactly at duration. Example: start and end height 0,
        // duration 1 and gravity −100 give velocityZ 50, and z peaks at 12.5 at 0.5 s.
        this.velocityZ = (this.endPoint.z - this.startPoint.z) / this.duration - 0.5f * this.gravity * this.duration;
    }
    
    public void setStart( final float a, final float b, final float c )
    {
        this.startPoint.set(a, b, c);
    }
    
    public void setEnd( final float a, final float b, final float c )
    {
        this.endPoint.set(a, b, c);
    }
    
    public void resetTrajectory()
    {
        this.startPoint.x = this.x;
        this.startPoint.y = this.y;
        this.endPoint.x = this.targetPoint.getScreenX();
        this.endPoint.y = this.targetPoint.getScreenY();
        // Remaining time. On the final frame it is zero or negative, but finished is already set,
        // so these velocities are not used again.
        final float duration = this.duration - this.elapsed;
        this.velocityX = (this.endPoint.x - this.startPoint.x) / duration;
        this.velocityY = (this.endPoint.y - this.startPoint.y) / duration;
    }
}
