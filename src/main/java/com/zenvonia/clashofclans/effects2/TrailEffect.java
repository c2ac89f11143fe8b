package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.fps.callback.PositionListener;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Follows a target while reporting its positions to a PositionListener. setup binds to the
 * controller, sets the frame and zeroes elapsed and the step counter. While the effect is active,
 * a(float) counts elapsed in 0.12 steps and calls onPosition on each new step; once inactive, it
 * calls onRect with the stored trail length. The emitter is rotated by the gravity value and
 * scaled by progress times 2. update clears the listener and the step, so a reused instance stays
 * silent until it is given a new listener.
 */
public class TrailEffect extends FpsTargetedSprite {
	
	private static float gravity = -30.0f;
	private static float interval = 0.12f;  //每个轨道点时间间隔
	private static float scale2 = 2.0f;
	
    /** 显示的图像 */
    private TextureImage emitter;
    private PositionListener listener = null;
    
    /** 轨道长度 */
    private float trailLength = 0;
    /** 当前第几个间隔 */
    private int lastStep = 0;

    /** 构造器 */
    public TrailEffect() {
    	// This makes sure emitter exists before setup or setFrame uses it.
    	reset();
    }
    
    /** 重置 */
    public void reset() {
    	this.emitter = new TextureImage();
    	this.emitter.setRotation(gravity);
    }
    
    /** 构造器 */
    public void setup(BattleController controller, float trailLength, k texture) {
        super.bind(controller);
        setFrame(texture);
        // These are zeroed so that a reused instance counts its steps from the start again.
        this.elapsed = 0;
        this.lastStep = 0;
        this.trailLength = trailLength;
    }
    
    /** 设置场景帧 */
    public void setFrame(k frame) {
        this.emitter.setRegion(frame);
    }
    
    /** 设置轨道监听 */
    public void setListener(PositionListener listener) {
		this.listener = listener;
	}
    
    /** 是否已经停止 */
    public boolean isDone() {
    	return !this.isActive();
    }

    /** -------------------------- 基础方法 ------------------------ */
	@Override
	public void a(float delta) {
		super.advance(delta);
		updateTarget(j(), k(), scale);
		
        if (this.listener != null) {
        	// onRect fires on every a(float) call while the effect is inactive and a listener is
        	// set, not only once.
        	if (isDone()) {
        		//结束后通知整条轨道长度
        		this.listener.onRect(drawX, drawY, scale, this.trailLength);
        	} else {
        		this.elapsed += delta;
        		// With elapsed 0.25 the step is 2. Because lastStep starts at 0, the first
        		// onPosition comes once elapsed reaches 0.12.
        		int step = (int) ((float)this.elapsed / interval);
        		if (step != this.lastStep) {
        			//每进入新的间隔通知一次位置
        			this.listener.onPosition(drawX, drawY, this.scale);
        		}
        		this.lastStep = step;
        	}
        }
	}

	@Override
	public void a(h batch, float delta) {
		drawEmitter(emitter, batch, delta);
	}
	
	/** 绘制图像 */
	public void drawEmitter(TextureImage emitter, h batch, float delta) {
		// A null emitter draws nothing.
		if (emitter == null) {
			return;
		}
		
		// The shift equals progress * originX, for example 8 at progress 1 with originX 8, while y
		// stays at drawY.
		final float drawX = this.drawX - 0.5f * progress * scale2 * emitter.getOriginX();
		final float drawY = this.drawY;
		
		emitter.setPosition(drawX, drawY);
		emitter.setScale(progress * scale2);
		emitter.setColor(1, 1, 1, getColor().a);
		emitter.draw(batch, delta);
	}
    
    /** -------------------------- 额外方法 ------------------------ */
    
    @Override
    public void update() {
    	super.update();
    	
    	// After super.update, clearing these stops a(float) from notifying until setListener is
    	// called again.
    	this.lastStep = 0;
    	this.listener = null;
    }

}
