/*
 * Plays a k sequence once as an animation bound to a BattleController. setup or setFrames stores
 * the frames with a 0.05 step and copies the first frame's g and h into frameWidth and
 * frameHeight. a(float) advances the inherited elapsed time and puts the matching key frame into
 * the emitter. a(h, float) places and scales that emitter from the inherited drawX, drawY and
 * progress. Once elapsed reaches the frame count times 0.05, the region is cleared.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 逐帧播放的效果
 */
public class AnimatedEffect extends FpsTargetedSprite {
    
    //整张图片宽高
    private float frameWidth = 0;
    private float frameHeight = 0;

    /** 显示的图像 */
    private TextureImage emitter = new TextureImage();
    private FrameAnimation animation = new FrameAnimation();

    public void setup(BattleController controller, k[] textures) {
        super.bind(controller);

        setFrames(textures);
    }

    public void setFrames(k[] frames) {
        animation.setKeyFrames(0.05f, frames);
        animation.setPlayMode(0);

        // An empty or null array, or a null first frame, keeps the previous sizes, which start at
        // 0.
        if (frames != null && frames.length > 0 && frames[0] != null) {
            frameWidth = frames[0].g;
            frameHeight = frames[0].h;
        }
    }

    @Override
    public void a(float delta) {
        super.advance(delta);

        updateTarget(j(), k(), scale);

        k keyframe = (k) animation.getKeyFrame(this.elapsed);
        emitter.setRegion(keyframe);

        // 播放完毕后不再显示
        if (this.elapsed >= animation.getKeyFrameCount() * 0.05f) {
            emitter.setRegion((k) null);
        }
    }

    @Override
    public void a(h batch, float parentAlpha) {
        // With progress 1 and frameWidth 40, realWidth is 1.5 * 40 = 60, so the emitter is shifted
        // 60 left of drawX while its scale is set to 3.
        float realWidth = progress * 0.5f * 3.0f * frameWidth;
        float realHeight = progress * 0.5f * 3.0f * frameHeight;
        float realX = drawX - realWidth;
        float realY = drawY - realHeight;
        emitter.setPosition(realX, realY);
        emitter.setScale(progress * 3.0f);
        emitter.setColor(1.0f, 1.0f, 1.0f, getColor().a);
        emitter.draw(batch, parentAlpha);
    }
 
    @Override
    public boolean isActive() {
        // The test uses <=, so at elapsed exactly equal to the limit the effect still reports
        // active even though a(float) has already cleared its region.
        return animation != null && this.elapsed <= animation.getKeyFrameCount() * 0.05f;
    }
    
}
