/*
 * Builds a composite widget from a background sprite, a frame sprite and a text label, held in
 * protected fields that subclasses reuse. Each constructor runs the same steps in order: create
 * the three parts, hand them to the inherited b in background, frame, label order, then size the
 * widget from the background region. Most other methods forward a value to one part.
 * addToAllLayers gives one n to every part, and moveAllBy shifts the parts and the widget
 * together.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ButtonBase extends ActionWidget {
	
	protected SpriteActor background;
	protected SpriteActor frame; 
	protected LabelActor label;
	
	/**
	 * width and height hold s() and t() of the last non-null region given to setRegionSize;
	 * moveAllBy reads them but never writes them.
	 */
	private float width;
	private float height;
	
	public ButtonBase(p background, p frame, 
			String text, FontCache font, 
			float x, float y, float levelX, float levelY, 
			final int fontColor) {
		
		initWithText(background, frame, text, font, x, y, levelX, levelY, fontColor); 
		addActors(); 
		setRegionSize(background);
	}
	
	public ButtonBase(p background, p frame, ap text, FontCache font, 
			float x, float y, float levelX, float levelY, 
			final int fontColor) {
		
		initWithCharSequence(background, frame, text, font, x, y, levelX, levelY, fontColor);
		addActors(); 
		setRegionSize(background);
	}
	
	public ButtonBase(p background, p frame, 
			ap text, FontCache font, 
			float x, float y, float levelX, float levelY, 
			final int fontColor, ActionType actionType) {
		
		initWithCharSequence(background, frame, text, font, x, y, levelX, levelY, fontColor);
		addActors(); 
		setActionType(actionType);
		setRegionSize(background);
	}
	
	/**
	 * With a 200 by 80 region this calls c(200, 80) and e(100, 40). A null region changes nothing,
	 * so width and height keep their earlier values, which start at 0.
	 */
	public void setRegionSize(p region) {
		if (region != null) {
			this.width = region.s(); 
			this.height = region.t(); 
			c(this.width, this.height); 
			e(this.width * 0.5f, this.height * 0.5f); 
		}
	}
	
	public void initWithText(p background, p frame, 
			String text, FontCache font, float x, float y, float levelX, float levelY, 
			final int fontColor) {
		
		createBackground(background); 
		createFrame(frame); 
		createLabel(text, font, x, y, levelX, levelY, fontColor);
	}
	
	public void initWithCharSequence(p background, p frame, 
			ap text, FontCache font, float x, float y, float levelX, float levelY,
			final int fontColor) {
		
		createBackground(background); 
		createFrame(frame); 
		createCharSequenceLabel(text, font, x, y, levelX, levelY, fontColor);
	}
	
	public void createBackground(p background) {
		
		this.background = new SpriteActor(background);
	}
	
	public void createFrame(p frame) {
		
		this.frame = new SpriteActor(frame); 
	}
	
	public void createLabel(String text, FontCache font, float x, float y, float levelX, float levelY, final int fontColor) {
		
		// The String path uses createStyledLabel, while the ap path below uses
		// createStyledLabelFromAsset; both pass 0 for the two middle values and levelX, levelY as
		// the last two.
		label = WidgetFactory.createStyledLabel(text, font, x , y, 0, 0, levelX, levelY);
		label.b(fontColor);
	}
	
	public void createCharSequenceLabel(ap text, FontCache font, float x, float y, float levelX, float levelY,
			final int fontColor) {
		
		label = WidgetFactory.createStyledLabelFromAsset(text, font, x , y, 0, 0, levelX, levelY);
		label.b(fontColor);
	}
	
	public void addActors() {
		
		b(background); 
		b(frame); 
		b(label); 
	}
	
	public void addToAllLayers(n actor) {
		
		addBackgroundActor(actor);
		addFrameActor(actor); 
		addLabelActor(actor); 
	}
	
	public void setWrappedLabelText(ap text) {
		// The label's own l() value and the label itself are passed to wrapText, and the wrapped
		// result is what gets set.
		text = TextLayout.wrapText(text, label.l(), label);
		this.label.a(text);
	}
	
	public void setLabelText(ap text) {
		this.label.a(text);
	}
	
	public void setFrameBounds(float x, float y, float width, float height) {
		frame.b(x, y, width, height); 
	}
	
	public void setLabelColor(float r, float g, float b, float a) {
		
		label.b(r, g, b, a);
	}
	
	public void addBackgroundActor(n actor) {
		
		background.a(actor);
	}
	
	public void addFrameActor(n actor) {
		
		frame.a(actor); 
	}
	
	public void addLabelActor(n actor) {
		
		label.a(actor); 
	}
	
	public void setFrameVisible(boolean flag) {
		
		frame.a(flag); 
	}
	
	public void setLabelFontColor(int color) {
		label.b(color);
	}
	
	public void setFrameRegion(p region) {
		
		frame.setTexture(region);
	}
	
	public void setLabelPosition(float x, float y) {
		
		label.a(x, y); 
	}
	
	public void setBackgroundSize(float width, float height) {
		
		// Both c and setSize get the same width and height; setFrameSize below does the same for
		// the frame.
		background.c(width, height); 
		background.setSize(width, height);
	}
	
	public void setBackgroundPosition(float x, float y) {
		
		background.a(x, y); 
	}
	
	public void setFrameSize(float width, float height) {
		frame.c(width, height); 
		frame.setSize(width, height); 
	}
	
	public void setFrameScale(float x, float y) {
		frame.f(x, y); 
	}
	
	public void setFramePosition(float x, float y) {
		frame.a(x, y); 
	}
	
	/**
	 * With width 100, height 40, dx 5 and dy 2, each part shifts by +5, +2, then c(110, 44) and
	 * e(55, 22) are called and the widget moves by -5, -2. Since width and height stay unchanged,
	 * a second call with the same deltas calls c(110, 44) again.
	 */
	public void moveAllBy(float dx, float dy) {
		
		this.background.a(this.background.j() + dx, this.background.k() + dy); 
		this.frame.a(this.frame.j() + dx, this.frame.k() + dy);
		this.label.a(this.label.j() + dx, this.label.k() + dy);
		c(this.width + dx*2f, this.height+dy*2f); 
		e(this.width * 0.5f + dx , this.height * 0.5f + dy); 
		a(j()  - dx, k() -dy); 
	}
	
	public void setLabelScale(float scale) {
		this.label.e(scale);
	}
	
	public void setLabelRotation(float rotation) {
		this.label.g(rotation); 
	}
	
	public void setLabelWidth(float width) {
		this.label.r(width); 
	}
}
