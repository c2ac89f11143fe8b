/*
 * Adds a second sprite, overlay2, to the progress bar, created after the parent constructor has
 * finished. This addActors passes overlay2 to b between frame and fill. The constructor calls it
 * and reapplies the background size once overlay2 exists. setFrameBounds moves frame and overlay2
 * together, and resetState2 calls e on both.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.SpriteActor;

public class OverlayProgressBar extends ProgressBar {
	
	public SpriteActor overlay2; 

	public OverlayProgressBar(p background, p frame, p fill,
			p overlay, String text, FontCache font, float x,
			float y, float levelX, float levelY, final int fontColor) {
		super(background, frame, fill, text, font, x, y, levelX, levelY,
				fontColor);
		
		createOverlay(overlay);
		addActors();
		setRegionSize(background);
	}
	
	public void createOverlay(p overlay) {

		overlay2  = new SpriteActor(overlay);
	}
	
	@Override
	public void addActors() {
		b(background);
		b(frame); 
		b(overlay2);
		b(fill); 
		b(label); 
	}
	
	@Override
	public void addToAllLayers(n actor) {
		super.addToAllLayers(actor);
		
		overlay2.a(actor); 

	}
	
	/**
	 * Takes an a_2 rather than the n that addToAllLayers takes.
	 */
	public void addOverlayActor(a_2 actor) {
		overlay2.a(actor);
	}
	
	@Override
	public void setFrameBounds(float x, float y, float width, float height) {
		frame.b(x, y, width, height);
		overlay2.b(x, y, width, height); 
	}
	public void setOverlayVisible(boolean flag) {
		overlay2.a(flag); 
	}
	public void setOverlayPosition(float x, float y) {
		overlay2.a(x, y); 
	}
	
	public void resetState2() {
		frame.e(); 
		overlay2.e(); 
	}
}
