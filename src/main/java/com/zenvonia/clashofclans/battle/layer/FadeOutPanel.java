package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 全屏闪光面板
 * 两张全屏图片的透明度跟随面板，面板淡入后再淡出
 */
public class FadeOutPanel extends ActorGroup {
	
	/** 
	 * 两张全屏图片，不接收触摸
	 */
	private SpriteActor imageA;
	private SpriteActor imageB;

	/**
	 * Constructor
	 */
	public FadeOutPanel() {
		super();
		this.init();
		this.addChildren();
	}
	
	public void init() {
		this.createImages();
	}

	public void addChildren() {
		this.b(imageA);
		this.b(imageB);
	}

	/**
	 * Create the images
	 */
	public void createImages() {
		imageA = new SpriteActor();
		// Neither full-screen image takes touch, so input passes through the flash to whatever is
		// underneath.
		imageA.a(com.badlogic.gdx.f.a.n.disabled);
		
		imageB = new SpriteActor();
		imageB.a(com.badlogic.gdx.f.a.n.disabled);
	}

	/**
	 * Set the texture of both images and size them to 800x480
	 */
	public void setImages(p texture) {
		imageA.a(texture);
		imageA.c(800, 480);
		// Both images are sized to 800x480, the full screen, whatever the texture's own size.
		imageA.g(800, 480);
		
		imageB.a(texture);
		imageB.c(800, 480);
		imageB.g(800, 480);
	}

	/**
	 * Make this panel invisible
	 */
	public void hideInstantly() {
		this.b(1, 1, 1, 0);
	}
	
	/**
	 * Apply this panel's alpha to both images.
	 */
	@Override
	public void a(float parentAlpha) {
		// The parent update runs first so the fade actions have already changed this panel's alpha
		// before it is copied to the children below.
		super.a(parentAlpha);
		
		com.badlogic.gdx.graphics.b_2 color = this.t();
		// The children's RGB is always set to white; only the panel's alpha is passed on.
		imageA.b(1, 1, 1, color.a);
		imageB.b(1, 1, 1, color.a);
	}

	/**
	 * If no action is running, start the fade in / fade out from transparent.
	 */
	public void fadeOutIfEmpty() {
		// A call made while a fade is running does nothing, so repeated triggers never restart the
		// flash partway through.
		if (d().b <= 0) {
			this.b(1, 1, 1, 0);
			this.e();
			
			com.badlogic.gdx.f.a.a_2 action = this.buildFadeAction();
			this.a(action);
		}
	}

	/**
	 * Build the fade in then fade out action
	 */
	public com.badlogic.gdx.f.a.a_2 buildFadeAction() {
		com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.4f);
		// Each half lasts 0.4s with its own interpolation, so the whole flash takes 0.8s.
		fadeIn.a(com.badlogic.gdx.math.Interpolation.pow2Out);
		com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.4f);
		fadeOut.a(com.badlogic.gdx.math.Interpolation.pow2In);
		
		return a_2.a(fadeIn, fadeOut);
	}

	/**
	 * Clear the actions of the panel and both images.
	 */
	public void resetImages() {
		this.e();
		imageA.e();
		imageB.e();
	}

}
