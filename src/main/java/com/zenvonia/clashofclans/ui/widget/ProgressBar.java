/*
 * Adds a fill sprite to the button and resizes it to show value as a share of max. The constructor
 * builds the parent parts, creates fill, then calls addActors, which passes fill to b between
 * frame and label, and reapplies the background size.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.SpriteActor;

public class ProgressBar extends ButtonBase {
	
	public SpriteActor fill; 

	public ProgressBar(p background, p frame, p fill,
			String text, FontCache font, float x, float y, float levelX,
			float levelY, final int fontColor) {
		super(background, frame, text, font, x, y, levelX, levelY, fontColor);
		
		createFill(fill);
		addActors();
		setRegionSize(background);
	}
	
	public void createFill(p fill) {
		
		this.fill = new SpriteActor(fill);
	}
	
	@Override
	public void addActors() {
		
		b(background);
		b(frame); 
		b(fill); 
		b(label); 

	}
	
	@Override
	public void addToAllLayers(n actor) {
		super.addToAllLayers(actor); 
		fill.a(actor); 
	}
	
	
	public void setFillPosition(float x, float y) {
		this.fill.a(x, y); 
	}
	
	// Crops the region to the value/max share of fullWidth (capped at width) and sizes the fill to it.
	public void updateProgress(p region, int value, int max, float x, float y, float width, float height, float fullWidth) {
		
		// With value 30, max 100, fullWidth 200 and x 4, w is 64; a width of 150 leaves it at 64,
		// so region.c gets 64 and fill takes region.s(). The cast keeps the division in float.
		// When max is 0, fill drops to 0 and region is left alone.
		if (max !=0)  {
			float w = (float) value / max * fullWidth +  x; 
			region.c(x , y ,  w >= width ? width : w , height); 
			w = region.s(); 
			this.fill.setImageWidth(w); 
			this.fill.setWidth(w); 
		} else {
			this.fill.setImageWidth(0f);
			this.fill.setWidth(0f);
		}
	}
}
