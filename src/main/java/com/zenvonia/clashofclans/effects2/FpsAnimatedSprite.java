/*
 * Plays a frame sequence at 20 frames per second over the bound view, scaled by 1.6 times
 * progress. Each tick advances time and maps the values of j() and k() through the clamped
 * updateTarget. It then picks the frame for elapsed and clears the region once every frame has had
 * its slot.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.TextureImage;

public class FpsAnimatedSprite extends FpsTargetedSprite {

    private float regionWidth = 0.0f;

    private TextureImage sprite = new TextureImage();

    private FrameAnimation timer = new FrameAnimation();

    public void setup(BattleController controller, k[] frames) {
        super.bind(controller);
        setFrames(frames);
    }

    /**
     * Each frame lasts 1/20 s, and play mode 0 is passed to FrameAnimation unchanged. The first
     * frame's g value becomes the width used for centring; a null or empty array keeps the old
     * width.
     */
    public void setFrames(k[] frames) {
        timer.setKeyFrames(1.0f / 20.0f, frames);
        timer.setPlayMode(0);
        if (frames != null && frames.length > 0 && frames[0] != null) {
            regionWidth = frames[0].g;
        }
    }

    @Override
    public void a(float delta) {
        super.advance(delta);
        updateTarget(j(), k(), scale);
        k keyFrame = (k) timer.getKeyFrame(elapsed);
        sprite.setRegion(keyFrame);
        // hide the sprite once the animation has played through
        if (elapsed >= (1.0f / 20.0f) * timer.getKeyFrameCount()) {
            sprite.setRegion((k) null);
        }
    }

    @Override
    public void a(h batch, float parentAlpha) {
        // Shifts left by half the scaled width: progress 0.5 and width 100 give a scale of 0.8 and
        // a shift of 40.
        float offsetX = this.drawX - 0.5f * progress * 1.6f * regionWidth;
        float offsetY = this.drawY;
        sprite.a(offsetX, offsetY);
        sprite.m(progress * 1.6f);
        sprite.b(1.0f, 1.0f, 1.0f, this.t().a);
        sprite.a(batch, parentAlpha);
    }

    @Override
    public boolean isActive() {
        // True until elapsed passes count / 20 s; with 10 frames, that is the first 0.5 s.
        return timer != null && elapsed <= (1.0f / 20.0f) * timer.getKeyFrameCount();
    }
}
