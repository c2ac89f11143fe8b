/*
 * Extends the three-part button with a count label built the same way as the main label. The
 * constructor lets the parent build and register background, frame and label, then creates
 * countLabel and calls addCountActors, which hands all four parts to b again in background, frame,
 * label, count order. addToAllLayers is overridden so an n also reaches the count label.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;

public class CountIcon extends ButtonBase {
	
	protected LabelActor countLabel; 
	public CountIcon(p background, p frame,
			ap text, ap countText, 
			FontCache font, FontCache countFont,
			float x, float y, float countX, float countY,
			float width, float height,
			float countWidth, float countHeight,
			final int fontColor, final int countFontCoor, ActionType actionType) {
		
		super(background, frame, text, font, x, y, width, height, fontColor, actionType);
		createCountLabel(countText, countFont, countX, countY, countWidth, countHeight, countFontCoor);
		addCountActors();
		
	}
	
	public void createCountLabel(ap text, FontCache font, float x, float y, float width, float height, final int color) {
		
		countLabel = WidgetFactory.createStyledLabelFromAsset(text, font, x , y, 0, 0, width, height);
		countLabel.b(color);
	}
	
	public void addCountActors() {
		b(background);
		b(frame); 
		b(label); 
		b(countLabel); 
	}
	
	@Override
	public void addToAllLayers(n actor) {
		
		addBackgroundActor(actor);
		addFrameActor(actor); 
		addLabelActor(actor);
		addCountActor(actor);
	}
	
	public void addCountActor(n actor) {
		countLabel.a(actor);
	}
	
	public void setCountValue(int value) {
		// The int is turned into text by TextTemplate.formatInt before being set; setCountText
		// below sets ready-made text unchanged.
		this.countLabel.a(TextTemplate.formatInt(value));
	}
	
	public void setCountText(ap text) {
		this.countLabel.a(text);
	}
	
	public void setCountPosition(float x, float y) {
		this.countLabel.a(x , y); 
	}
	
	public void setCountBounds(float x, float y, float width, float height) {
		this.countLabel.b(x, y, width, height); 
	}
	
	public void setCountScale(float scale) {
		this.countLabel.g(scale);
	}
}
