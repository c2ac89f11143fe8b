/*
 * Adds a third label, subLabel, to the framed icon, created from its own text, font, position,
 * size and color after the whole parent chain has run. addSubLabelActors then hands all six parts
 * to b, ending with subLabel, and addToAllLayers forwards an n to each part with subLabel last.
 * subLabel is private, so subclasses reach it only through the text and scale setters here.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;

public class LabeledFramedIcon extends FramedIcon {
	
	private LabelActor subLabel;
	
	public LabeledFramedIcon(p background, p frame, p icon,
			ap text, ap countText, ap subText, FontCache font, 
			FontCache countFont, FontCache subFont,
			float x, float y, 
			float countX, float countY, 
			float subX, float subY,
			float width, float height,
			float countWidth, float countHeight, 
			float subWidth, float subHeight,
			final int fontColor, int countFontColor, 
			int subFontColor, ActionType actionType) {
		super(background, frame, icon, text, countText, font, countFont, x, y, 
				countX, countY,
				width, height,
				countWidth, countHeight,
				fontColor, countFontColor, actionType);
		
		createSubLabel(subText, subFont, subX, subY, subWidth, subHeight, subFontColor);
		addSubLabelActors(); 
		
	}
	
	public void createSubLabel(ap text, FontCache font, float x, float y, float width, float height, int fontColor) {
		
		// Built like the count label: createStyledLabelFromAsset with 0 for the two middle values,
		// then the color is set through b.
		subLabel = WidgetFactory.createStyledLabelFromAsset(text, font, x , y, 0, 0, width, height);
		subLabel.b(fontColor);
	}
	
	public void addSubLabelActors() {
		b(background);
		b(frame); 
		b(icon); 
		b(label); 
		b(countLabel); 
		b(subLabel); 
	}
	
	@Override
	public void addToAllLayers(n actor) {
		
		addBackgroundActor(actor);
		addFrameActor(actor); 
		addLabelActor(actor);
		addCountActor(actor);
		addIconActor(actor);
		addSubLabelActor(actor); 
	}
	
	public void addSubLabelActor(n actor) {
		
		subLabel.a(actor); 
	}
	
	public void setSubLabelText(ap text) {
		this.subLabel.a(text);
	}
	
	public void setSubLabelScale(float scale) {
		subLabel.g(scale);
	}
}
