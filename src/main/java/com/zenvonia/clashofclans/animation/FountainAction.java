/*
 * Drives one particle of a burst. After an optional delay it picks a random direction, speed,
 * lifetime, fade start and starting alpha. Each frame it moves the particle in a straight line on
 * x and y while z follows a gravity arc. Alpha stays full until the fade start and then falls to
 * zero by the end of the lifetime, and scale grows from 0.6 to full early in the particle's life.
 */
package com.zenvonia.clashofclans.animation;

import com.badlogic.gdx.math.Vector3;

/**
 * Fountain-like particle animation.
 * Random outward burst under gravity, with optional fade and scale growth.
 */
public class FountainAction extends BaseAction
{
    private float speedX;
    private float speedY;
    private float speedZ;
    private float gravity;
    private float lifetime;
    private float minDuration;
    private float maxDuration;
    private float minVelocityX;
    private float maxVelocityX;
    private float minVelocityZ;
    private float maxVelocityZ;
    private float fadeStartTime;
    private float delay;
    private float delayTimer;
    private boolean pulse;
    private boolean fade;
    private float startAlpha;
    private float minAlpha;
    private float maxAlpha;
    private float startScale;
    private float minScale;
    private float maxScale;
    private Vector3 startPoint;
    
    public FountainAction()
    {
        this.lifetime = 1.0f;
        this.minDuration = 1.0f;
        this.maxDuration = 2.0f;
        this.minVelocityX = 20.0f;
        this.maxVelocityX = 40.0f;
        this.minVelocityZ = 20.0f;
        this.maxVelocityZ = 40.0f;
        this.fadeStartTime = 0.0f;
        this.delay = 0.0f;
        this.delayTimer = 0.0f;
        this.pulse = true;
        this.fade = true;
        this.startAlpha = 1.0f;
        this.minAlpha = 0.0f;
        this.maxAlpha = 1.0f;
        this.startScale = 1.0f;
        this.minScale = 0.0f;
        this.maxScale = 1.0f;
        this.startPoint = new Vector3();
    }
    
    @Override
    public boolean update( final float delta )
    {
        if (this.finished) {
            return true;
        }
        // The delay uses its own timer, so elapsed, and with it the arc and the fade, starts from
        // zero after the delay.
        this.delayTimer += delta;
        if (this.delayTimer < this.delay) {
            this.alpha = 0.0f;
            return false;
        }
        if (this.elapsed <= 0.0f) {
            this.onStart();
        }
        this.elapsed += delta;
        this.finished = (this.elapsed >= this.lifetime);
        if (this.fade) {
            // Example: lifetime 1.5 and fadeStartTime 0.9. At elapsed 1.2, n = 0.3/0.6 = 0.5, so
            // alpha is half of startAlpha. Before fadeStartTime, n is negative and alpha is held
            // at 1.
            final float n = (this.elapsed - this.fadeStartTime) / (this.lifetime - this.fadeStartTime);
            if (n < 0.0f) {
                this.alpha = 1.0f;
            }
            else {
                this.alpha = this.startAlpha * (1.0f - n);
            }
        }
        else {
            this.alpha = 1.0f;
        }
        if (this.pulse) {
            // Reaches the clamp of 1 once elapsed passes 0.2 of the lifetime. With lifetime 2, the
            // scale is 0.7 at 0.1 s and full from 0.4 s.
            this.scaleX = 0.6f + 2.0f * this.elapsed / this.lifetime;
            if (this.scaleX < 0.0f) {
                this.scaleX = 0.0f;
            }
            if (this.scaleX > 1.0f) {
                this.scaleX = 1.0f;
            }
            this.scaleY = this.scaleX;
        }
        else {
            this.scaleX = 1.0f;
            this.scaleY = this.scaleX;
        }
        this.x = this.startPoint.x + this.speedX * this.elapsed;
        this.y = this.startPoint.y + this.speedY * this.elapsed;
        // Example: speedZ 30 and gravity −60 give z0 + 15 − 7.5 = z0 + 7.5 at 0.5 s, the top of
        // the arc. Gravity must have the opposite sign to speedZ for the particle to come back
        // down.
        this.z = this.startPoint.z + this.speedZ * this.elapsed + 0.5f * this.gravity * this.elapsed * this.elapsed;
        return this.finished;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        if (this.fade) {
            // minAlpha defaults to 0, so a particle may start almost transparent. The value drawn
            // here becomes startAlpha, the base of the fade.
            this.alpha = this.minAlpha + (float)Math.random() * (this.maxAlpha - this.minAlpha);
        }
        else {
            this.alpha = 1.0f;
        }
        this.startAlpha = this.alpha;
        if (this.pulse) {
            this.startScale = this.minScale + (float)Math.random() * (this.maxScale - this.minScale);
        }
        else {
            this.startScale = 1.0f;
        }
        // A coin flip picks the sign, so about half the particles fly each way. speedY copies
        // speedX, so every particle moves along the same diagonal line in one of the two
        // directions.
        final float n = ((float)Math.random() >= 0.5f) ? 1.0f : -1.0f;
        this.speedX = n * (this.minVelocityX + (float)Math.random() * (this.maxVelocityX - this.minVelocityX));
        this.speedY = this.speedX;
        this.speedZ = this.minVelocityZ + (float)Math.random() * (this.maxVelocityZ - this.minVelocityZ);
        // lifetime replaces the constructor's 1.0 on each start. fadeStartTime is then placed
        // between 40 and 80 percent of it.
        this.lifetime = this.minDuration + (float)Math.random() * (this.maxDuration - this.minDuration);
        this.fadeStartTime = (0.4f + (float)Math.random() * 0.4f) * this.lifetime;
    }
    
    @Override
    public float getAlpha()
    {
        return this.alpha;
    }
    
    public void setDelay( final float delay )
    {
        this.delay = delay;
    }
    
    public void setGravity( final float gravity )
    {
        this.gravity = gravity;
    }
    
    public void setVelocityXRange( final float minVelocityX, final float maxVelocityX )
    {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
    }
    
    public void setVelocityZRange( final float minVelocityZ, final float maxVelocityZ )
    {
        this.minVelocityZ = minVelocityZ;
        this.maxVelocityZ = maxVelocityZ;
    }
    
    public void setDurationRange( final float minDuration, final float maxDuration )
    {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }
    
    public void setStart( final float a, final float b, final float c )
    {
        this.startPoint.set(a, b, c);
    }
    
    @Override
    public void update()
    {
        super.update();
        this.delayTimer = 0.0f;
        this.pulse = true;
        this.fade = true;
    }
}
