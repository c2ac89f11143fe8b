/*
 * Shared state for per-frame animations attached to a BaseActor and, optionally, a Strike view.
 * Subclasses implement update(float), which advances elapsed time, writes position, alpha, angle
 * and scale, and returns true once finished. Each subclass calls onStart lazily on the first frame
 * where elapsed is zero or less. The no-arg update() from Updatable tears the action down for
 * reuse: it drops the owner, resets and releases the view and calls clearState, after which the
 * next update(float) starts over.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.troop.Updatable;

/**
 * Base class for all animations.
 * Contains position, velocity, scale, alpha, duration, and view reference.
 */
public abstract class BaseAction implements Updatable
{
    protected BaseActor owner;
    protected Strike view;
    
    protected float alpha;
    protected float angle;
    protected float x;
    protected float y;
    protected float z;
    protected float velocityX;
    protected float velocityY;
    protected float velocityZ;
    
    protected float elapsed;
    protected float duration;
    protected boolean finished;
    
    /**
     * These three points are allocated once and overwritten in place by setStart, setTemp and
     * subclasses. The getters return these same live objects.
     */
    protected ag startPos;
    protected ag endPos;
    protected float scaleX;
    protected float scaleY;
    protected ag tempPos;
    
    public BaseAction()
    {
        this.startPos = new ag();
        this.endPos = new ag();
        this.tempPos = new ag();
    }
    
    public void setActor( BaseActor owner )
    {
        this.owner = owner;
    }
    
    public BaseActor getOwner()
    {
        return this.owner;
    }
    
    public void setView( Strike strike )
    {
    	// The new strike is retained before the old one is reset, so the action holds one view at
    	// a time and resets each one it replaces.
    	strike.retain();
        if (this.view != null) {
        	this.view.reset();
        }
        this.view = strike;
    }
    
    /**
     * Resets only timing, alpha, angle and scale. Position, velocity, duration and the start, end
     * and temp points survive, so a reused action needs them set again.
     */
    public void clearState()
    {
        this.finished = false;
        this.elapsed = 0.0f;
        this.alpha = 1.0f;
        this.angle = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }
    
    /** Advances the animation; returns true once it has finished. */
    public abstract boolean update( final float deltaTime );
    
    @Override
    public void update()
    {
        this.owner = null;
        if (this.view != null) {
        	this.view.reset();
        	this.view = null;
        }
        this.clearState();
    }
    
    public void onStart()
    {
        this.clearState();
    }
    
    public void setVelocityX( float velocityX )
    {
        this.velocityX = velocityX;
    }
    
    public void setVelocityY( float velocityY )
    {
        this.velocityY = velocityY;
    }
    
    public float getX()
    {
        return x;
    }
    
    public float getY()
    {
        return y;
    }
    
    public float getZ()
    {
        return z;
    }
    
    public float getAlpha()
    {
        return alpha;
    }
    
    public float getAngle()
    {
        return angle;
    }
    
    public void setDuration( float duration )
    {
        this.duration = duration;
    }
    
    public void setPosition( float x, float y, float z )
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public final void setStart( final float x, final float y )
    {
        this.startPos.a(x, y);
    }
    
    public final ag getStart()
    {
        return this.startPos;
    }
    
    public ag getEnd()
    {
        return this.endPos;
    }
    
    public float getScaleX()
    {
        return scaleX;
    }
    
    public float getScaleY()
    {
        return scaleY;
    }
    
    public void setTemp( final float x, final float y )
    {
        this.tempPos.a(x, y);
    }
    
    public ag getTemp()
    {
        return this.tempPos;
    }
}
