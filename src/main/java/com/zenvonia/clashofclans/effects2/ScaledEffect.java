package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Draws one k frame at a scale the caller chooses. setup binds to the controller, calls setScale
 * with the given value, then stores the frame. a(float) passes the inherited scale to
 * updateTarget. a(h, float) sizes the emitter from the actor's width and height times progress,
 * shifted back by half of progress times that size times the frame size.
 */
public class ScaledEffect extends FpsTargetedSprite {
    
    //整张图片宽高
    private float frameWidth = 0;
    private float frameHeight = 0;

    /** 显示的图像 */
    private TextureImage emitter = new TextureImage();

    public void setup(BattleController controller, float scale, k texture) {
        super.bind(controller);
        // Applied once per setup, before the frame is set; each a(float) afterwards reads the
        // inherited scale field.
        setScale(scale);
        setFrame(texture);
    }

    public void setFrame(k frame) {
        this.emitter.setRegion(frame);
        if (frame != null) {
            frameWidth = frame.g;
            frameHeight = frame.h;
        }
    }

    @Override
    public void a(float delta) {
        super.advance(delta);

        updateTarget(j(), k(), this.scale);
    }

    @Override
    public void a(h batch, float parentAlpha) {
        b_2 color = getColor();
        float width = getWidth();
        float height = getHeight();
        
        // With progress 1, getWidth 2 and frameWidth 30, the shift is 0.5 * 2 * 30 = 30 and the
        // drawn width is 2.
        float realWidth = progress * 0.5f * width * 1.0f * frameWidth;
        float realHeight = progress * 0.5f * height * 1.0f * frameHeight;
        float realX = drawX - realWidth;
        float realY = drawY - realHeight;
        emitter.setColor(1.0f, 1.0f, 1.0f, color.a);
        emitter.setPosition(realX, realY);
        emitter.setSize(width * progress * 1.0f, height * progress * 1.0f);
        emitter.draw(batch, parentAlpha);
    }
 
    
}
