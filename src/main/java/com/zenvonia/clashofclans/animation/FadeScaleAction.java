/*
 * Scales a sprite linearly from a start scale to an end scale over its duration. It keeps the
 * sprite invisible during an optional delay, fully opaque for the first 40 percent of the
 * duration, and then fades it linearly to zero.
 */
package com.zenvonia.clashofclans.animation;

/**
 * Combined scale + fade-out animation.
 * Stays hidden during the delay, scales over its duration and fades out at the end.
 */
public class FadeScaleAction extends BaseAction
{
    private float fadeStart;
    private float startScaleX;
    private float startScaleY;
    private float endScaleX;
    private float endScaleY;
    private float fadeRatio;
    private float delay;
    private float elapsedDelay;
    
    public FadeScaleAction()
    {
        this.startScaleX = 1.0f;
        this.startScaleY = 1.0f;
        this.endScaleX = 1.0f;
        this.endScaleY = 1.0f;
        this.fadeRatio = 0.4f;
        this.delay = 0.0f;
        this.elapsedDelay = 0.0f;
    }
    
    @Override
    public boolean update( final float delta )
    {
        if (this.finished) {
            return true;
        }
        // Delay time is counted apart from elapsed, so the scale and fade timeline only begins
        // once the delay has passed.
        this.elapsedDelay += delta;
        if (this.elapsedDelay < this.delay) {
            this.alpha = 0.0f;
            return false;
        }
        if (this.elapsed <= 0.0f) {
            this.onStart();
        }
        this.elapsed += delta;
        this.finished = (this.elapsed >= this.duration);
        // Not clamped, so the frame that crosses the duration scales slightly past the end scale.
        // Example: duration 1, scale 1 to 2, elapsed 0.7 gives 1.7.
        final float n = this.elapsed / this.duration;
        this.scaleX = this.startScaleX + (this.endScaleX - this.startScaleX) * n;
        this.scaleY = this.startScaleY + (this.endScaleY - this.startScaleY) * n;
        if (this.elapsed < this.fadeStart) {
            this.alpha = 1.0f;
        }
        else {
            // Example with duration 1 and fadeStart 0.4: at elapsed 0.7, alpha is 1 − 0.3/0.6 =
            // 0.5. The clamp below stops it going negative on the last frame.
            this.alpha = 1.0f - (this.elapsed - this.fadeStart) / (this.duration - this.fadeStart);
            if (this.alpha < 0.0f) {
                this.alpha = 0.0f;
            }
        }
        return this.finished;
    }
    
    public void setStartScale( final float startScaleX, final float startScaleY )
    {
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
    }
    
    public void setEndScale( final float endScaleX, final float endScaleY )
    {
        this.endScaleX = endScaleX;
        this.endScaleY = endScaleY;
    }
    
    public void setDelay( final float delay )
    {
        this.delay = delay;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        this.alpha = 1.0f;
        // fadeStart is fixed here from the current duration, so the duration must be set before
        // the first update.
        this.fadeStart = this.fadeRatio * this.duration;
    }
    
    @Override
    public void update()
    {
        super.update();
        this.startScaleX = 1.0f;
        this.startScaleY = 1.0f;
        this.endScaleX = 1.0f;
        this.endScaleY = 1.0f;
        this.delay = 0.0f;
        this.elapsedDelay = 0.0f;
    }
}
