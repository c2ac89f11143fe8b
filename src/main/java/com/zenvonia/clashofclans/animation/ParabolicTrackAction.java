/*
 * Flies a projectile in an arc from a start point to an end point over the duration. z follows a
 * parabola fixed at start. x and y are re-based on the current position every frame and given a
 * velocity that lands them on the end point when time runs out. With followTarget set, the end
 * point is refreshed each frame from the view's target pixel position, so the flight tracks a
 * moving target.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.Vector3;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;

/**
 * Parabolic trajectory animation with a gravity arc.
 * Can optionally keep following the view's position.
 */
public class ParabolicTrackAction extends BaseAction
{
    private float interpX;
    private float interpY;
    private float interpZ;
    private float gravity;
    private Vector3 startPoint;
    private Vector3 endPoint;
    private ag interpPosition;
    private ag framePosition;
    private boolean landed;
    private boolean followTarget;
    
    public ParabolicTrackAction()
    {
        this.startPoint = new Vector3();
        this.endPoint = new Vector3();
        this.interpPosition = new ag();
        this.framePosition = new ag();
        this.landed = false;
        this.followTarget = false;
    }
    
    public void setGravity( final float gravity )
    {
        this.gravity = gravity;
    }
    
    public void setStart( final float a, final float b, final float c )
    {
        this.startPoint.set(a, b, c);
    }
    
    public void setEnd( final float a, final float b, final float c )
    {
        this.endPoint.set(a, b, c);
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
        final float n = delta - 0.01f;
        // n and n2 place the comparison point 0.01 s behind the new one, on the ground step and on
        // the arc, so the heading follows the climb and fall of z.
        final float n2 = this.elapsed - 0.01f;
        this.interpX = this.startPoint.x + this.velocityX * n;
        this.interpY = this.startPoint.y + this.velocityY * n;
        this.interpZ = this.startPoint.z + this.velocityZ * n2 + this.gravity * 0.5f * n2 * n2;
        // Called only after both points have used the old start and velocity, because it then
        // overwrites them for the next frame.
        this.resetTrajectory();
        // The heading is refreshed only while landed is false. The no-arg update clears landed
        // again.
        if (!this.landed) {
            this.interpPosition.a(ShapeUtil.makeVector(this.interpX, this.interpY, this.interpZ));
            this.framePosition.a(ShapeUtil.makeVector(this.x, this.y, this.z));
            this.angle = ActorUtil.angleOf(this.framePosition.g - this.interpPosition.g, this.framePosition.h - this.interpPosition.h);
        }
        return this.finished;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        this.velocityX = (this.endPoint.x - this.startPoint.x) / this.duration;
        this.velocityY = (this.endPoint.y - this.startPoint.y) / this.duration;
        // velocityZ makes z reach endPoint.z at duration despite gravity. Example: heights 0 to
        // 10, duration 2 and gravity −20 give 5 + 20 = 25, and z(2) = 50 − 40 = 10.
        this.velocityZ = (this.endPoint.z - this.startPoint.z) / this.duration - 0.5f * this.gravity * this.duration;
    }
    
    public void resetTrajectory()
    {
        this.startPoint.x = this.x;
        this.startPoint.y = this.y;
        // Without followTarget, the end point stays where setEnd put it, and re-basing keeps the
        // path a straight line to it. With followTarget, a view must already have been set through
        // setView.
        if (this.followTarget) {
            this.endPoint.x = this.view.getTargetPixelX();
            this.endPoint.y = this.view.getTargetPixelY();
        }
        // On the last frame this is zero or negative, but finished is already set, so the result
        // is never used.
        final float duration = this.duration - this.elapsed;
        this.velocityX = (this.endPoint.x - this.startPoint.x) / duration;
        this.velocityY = (this.endPoint.y - this.startPoint.y) / duration;
    }
    
    public void setFollowTarget( final boolean followTarget )
    {
        this.followTarget = followTarget;
    }
    
    @Override
    public void update()
    {
        super.update();
        this.landed = false;
    }
}
