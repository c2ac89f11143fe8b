package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 数值弹出控件：图标加数字，弹出后淡出。
 */
public class ScorePopup extends ActorGroup {

	/** 图标宽度 */
	private float containerWidth = 0.0f;
	/** 图标高度 */
	private float containerHeight = 0.0f;
	
	private TextureImage container;
	private NumberDisplay label;
	
	/**
	 * Constructor
	 */
	public ScorePopup() {
		super();
		
		this.createChildren();
		this.layoutChildren();
		
		this.b(true);
		this.keepVisible = true;
	}
	
	/**
	 * Create all children of the group.
	 */
	public void createChildren() {
		container = new TextureImage();
		label = new NumberDisplay();
	}
	
	/**
	 * Layout all children of the group.
	 */
	public void layoutChildren() {
		this.b(container);
		this.b(label);
		// 尺寸150x100，原点在中心
		this.c(150, 100);
		// The origin is the centre (75, 50) of the 150x100 box, so scale actions grow the popup
		// about its middle.
		this.e(75, 50);
	}

	/**
	 * 隐藏此弹窗。
	 */
	public void makeTransparent() {
		this.b(1, 1, 1, 0);
	}

	/**
	 * Set the popup's textures
	 */
	public void setTextures(k container, int[] digitsID, k[] digits) {
		this.container.setRegion(container);
		label.registerDigits(digitsID, digits);
		containerWidth = this.container.b();
		containerHeight = this.container.a_();
	}
	
	/**
	 * Set the value and center the icon and the number.
	 */
	public void setValue(int value) {
		label.setValue(value);
	    
		float width = label.getWidth() + containerWidth;
	    // Icon and number are centred together as one row: a 40-wide icon with a 60-wide number
	    // starts at x = 25.
	    container.a((150.0f - width) * 0.5f, (100.0f - containerHeight) * 0.5f);
	    // The number starts right after the icon, at the icon's x plus its width, and uses the
	    // icon's vertical offset.
	    label.a(container.j() + container.b() + 0, (100.0f - containerHeight) * 0.5f);
	}

	/**
	 * Play the popup animation: delay then fade out, while scaling up and back down.
	 */
	public void playAnimation(int value, float duration) {
		this.e();
		this.setValue(value);
		
		// Alpha and scale are reset at once, so a replay starts fully visible at 0.8 scale.
		com.badlogic.gdx.f.a.a.i resetState = a_2.b(a_2.a(1.0f), a_2.b(0.8f, 0.8f));
		com.badlogic.gdx.f.a.a.d delay = a_2.d(0.3f * duration);
		com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.7f * duration);
		com.badlogic.gdx.f.a.a.n scaleUp = a_2.c(1.2f, 1.2f, 0.04f);
		com.badlogic.gdx.f.a.a.n scaleDown = a_2.c(0.8f, 0.8f, 0.1f);
		// The delay with fade and the scale bounce run in parallel; the popup is fully gone after
		// duration seconds, while the bounce ends at 0.14s.
		a(a_2.a(resetState, a_2.b(a_2.a(delay, fadeOut), a_2.a(scaleUp, scaleDown))));
	}

    @Override
    public void b(h batch, float parentAlpha) {
        // Drawing is sent to super.a with the same arguments rather than to the parent's b.
        super.a(batch, parentAlpha);
    }

	/**
	 * Clear the ScorePopup.
	 */
	public void reset() {
		this.e();
	}
	
}
