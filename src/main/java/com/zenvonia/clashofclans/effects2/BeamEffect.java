package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Draws one k frame stretched by the inherited progress. setup binds to the controller and stores
 * the frame, and a(float) advances time and refreshes the target. a(h, float) sizes the emitter to
 * four times progress times the actor's own width and height, and shifts it back from drawX and
 * drawY.
 */
public class BeamEffect extends FpsTargetedSprite {
	
	/** 整张图片宽高 */
	private float frameWidth = 0;
	private float frameHeight = 0;
	
	/** 显示的图像 */
	private TextureImage emitter = new TextureImage();

    /** 构造器 */
    public void setup(BattleController controller, k texture) {
        super.bind(controller);
        setFrame(texture);
    }
    
    /** 设置场景帧 */
    public void setFrame(k frame) {
        this.emitter.setRegion(frame);
        // A null frame still clears the emitter region but keeps the last sizes.
        if (frame != null) {
        	frameWidth = frame.g;
        	frameHeight = frame.h;
        }
    }
    
    /** -------------------------- 基础方法 ------------------------ */
    
    @Override
	public void a(float delta) {
    	
    	super.advance(delta);
    	updateTarget(j(), k(), scale);
	}

	@Override
	public void a(h batch, float delta) {
		
		final b_2 color = getColor();
		final float drawWidth = getWidth();
		final float drawHeight = getHeight();
		
		// With progress 0.5, getWidth 1 and frameWidth 32, the shift is 0.5 * 2 * 1 * 32 = 32,
		// while the drawn width is 2.
		final float drawX = this.drawX - progress * 0.5f * 4.0f * drawWidth * frameWidth;
		final float drawY = this.drawY - progress * 0.5f * 4.0f * drawHeight * frameHeight;
		
		emitter.setPosition(drawX, drawY);
		// This effect copies the actor's full colour, not only its alpha as the other effects here
		// do.
		emitter.setColor(color.r, color.g, color.b, color.a);
		emitter.setSize(drawWidth * (progress * 4.0f), drawHeight * (progress * 4.0f));
    	emitter.draw(batch, delta);

	}
    
}
