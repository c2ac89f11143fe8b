/*
 * Adds an icon sprite to the counted button, created after the parent's parts and count label.
 * addIconActors passes all five parts to b in background, frame, icon, label, count order, so the
 * icon comes between the frame and the main label. addToAllLayers forwards an n to the icon last.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.SpriteActor;

public class FramedIcon extends CountIcon {
	
	protected SpriteActor icon;
	
	public FramedIcon(p background, p frame, p icon,
			ap text, ap countText, 
			FontCache font, FontCache countFont, 
			float x, float y, 
			float countX, float countY,
			float width, float height,
			float countWidth, float countHeight,
			final int fontColor, int countFontColor, ActionType actionType) {
		
		super(background, frame, text, countText, font, countFont, x, y, countX, countY,
				width, height, countWidth, countHeight, fontColor, countFontColor, actionType);
		createIcon(icon); 
		addIconActors();

	}
	
	public void createIcon(p icon) {
		
		this.icon = new SpriteActor(icon);
	}
	
	public void addIconActors() {
		
		b(background);
		b(frame); 
		b(icon); 
		b(label); 
		b(countLabel); 
	}
	
	@Override
	public void addToAllLayers(n actor) {
		
		addBackgroundActor(actor);
		addFrameActor(actor); 
		addLabelActor(actor);
		addCountActor(actor);
		addIconActor(actor);
	}
	
	public void addIconActor(n actor) {
		
		icon.a(actor);
	}
	
	public void setIconRegion(p region) {
		
		this.icon.setTexture(region); 
	}
	
	public void setIconPosition(float x, float y) {
		
		this.icon.a(x, y); 
	}
	
	public void setIconSize(float width, float height) {
		
		// As with the background, both c and setSize get the same width and height.
		this.icon.c(width, height); 
		this.icon.setSize(width, height);
	}
}
