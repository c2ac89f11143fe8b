/*
 * Sends one particle outward in a straight line after an optional delay, with no gravity. onStart
 * draws a random direction, horizontal and vertical speed, lifetime and growth. Each update then
 * places the particle by the time since the delay. Scale grows linearly from the base scale by
 * scaleFactor over the lifetime. Alpha either stays at 1 or fades linearly when fadeOut is set.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.Vector3;

/**
 * Scatter animation for particles moving outward.
 * Random velocity, size, and duration.
 */
public class ScatterAction extends BaseAction
{
    private float speedX;
    private float speedY;
    private float speedZ;
    private boolean fadeOut;
    private float minSpeed;
    private float maxSpeed;
    private float minZVelocity;
    private float maxZVelocity;
    private float lifetime;
    private float minDuration;
    private float maxDuration;
    private float scale;
    private float scaleFactor;
    private float minScaleFactor;
    private float maxScaleFactor;
    private float delay;
    private Vector3 startPoint;
    
    public ScatterAction()
    {
        this.fadeOut = false;
        this.minSpeed = 20.0f;
        this.maxSpeed = 40.0f;
        this.minZVelocity = 20.0f;
        this.maxZVelocity = 40.0f;
        this.lifetime = 1.0f;
        this.minDuration = 1.0f;
        this.maxDuration = 2.0f;
        this.scale = 1.0f;
        this.scaleFactor = 1.0f;
        this.minScaleFactor = 1.0f;
        this.maxScaleFactor = 2.0f;
        this.delay = 0.0f;
        this.startPoint = new Vector3();
    }
    
    @Override
    public boolean update( final float delta )
    {
        if (this.finished) {
            return true;
        }
        // Unlike the other actions, the delay is counted inside elapsed, so onStart runs on the
        // first frame even when a delay is set.
        if (this.elapsed <= 0.0f) {
            this.onStart();
        }
        this.elapsed += delta;
        // The finish time includes the delay: delay 0.5 and lifetime 1.2 end the action at elapsed
        // 1.7.
        this.finished = (this.elapsed >= this.lifetime + this.delay);
        if (this.elapsed < this.delay) {
            // During the delay the particle is hidden, and its position and scale keep their
            // previous values.
            this.alpha = 0.0f;
        }
        else {
            if (this.fadeOut) {
                // Not clamped, so the frame that passes the end can give a slightly negative
                // alpha.
                this.alpha = 1.0f - (this.elapsed - this.delay) / this.lifetime;
            }
            else {
                this.alpha = 1.0f;
            }
            // Example: scale 1, scaleFactor 1.5, lifetime 2 and one second after the delay give 1
            // + 1.5 × 0.5 = 1.75. The final size is scale + scaleFactor.
            this.scaleX = this.scale + this.scaleFactor * ((this.elapsed - this.delay) / this.lifetime);
            this.scaleY = this.scaleX;
            this.x = this.startPoint.x + (this.elapsed - this.delay) * this.speedX;
            this.y = this.startPoint.y + (this.elapsed - this.delay) * this.speedY;
            this.z = this.startPoint.z + (this.elapsed - this.delay) * this.speedZ;
        }
        return this.finished;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        // A coin flip sets the sign, and speedY copies speedX. The particle therefore moves along
        // one diagonal in either direction while z changes at a constant rate.
        final float n = ((float)Math.random() >= 0.5f) ? 1.0f : -1.0f;
        this.speedX = n * (this.minSpeed + (float)Math.random() * (this.maxSpeed - this.minSpeed));
        this.speedY = this.speedX;
        this.speedZ = this.minZVelocity + (float)Math.random() * (this.maxZVelocity - this.minZVelocity);
        this.lifetime = this.minDuration + (float)Math.random() * (this.maxDuration - this.minDuration);
        this.scaleFactor = this.minScaleFactor + (float)Math.random() * (this.maxScaleFactor - this.minScaleFactor);
        this.alpha = 1.0f;
    }
    
    public void setFadeOut( final boolean fadeOut )
    {
        this.fadeOut = fadeOut;
    }
    
    public void setSpeedRange( final float minSpeed, final float maxSpeed )
    {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }
    
    public void setZVelocityRange( final float minZVelocity, final float maxZVelocity )
    {
        this.minZVelocity = minZVelocity;
        this.maxZVelocity = maxZVelocity;
    }
    
    public void setScaleFactorRange( final float minScaleFactor, final float maxScaleFactor )
    {
        this.minScaleFactor = minScaleFactor;
        this.maxScaleFactor = maxScaleFactor;
    }
    
    public void setDurationRange( final float minDuration, final float maxDuration )
    {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }
    
    public void setScale( final float scale )
    {
        this.scale = scale;
    }
    
    public void setDelay( final float delay )
    {
        this.delay = delay;
    }
    
    public void setStart( final float a, final float b, final float c )
    {
        this.startPoint.set(a, b, c);
    }
    
    @Override
    public void update()
    {
        super.update();
        // Only fadeOut and scale return to their defaults here. The delay and the speed, duration
        // and scale-factor ranges stay as last set.
        this.fadeOut = false;
        this.scale = 1.0f;
    }
}
