/*
 * Holds the font and colour a LabelActor takes as its style, and caches the font's line height
 * whenever the font is set.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * A label style: the font and the colour its text is drawn in.
 */
public class FontCache {

	public FontData fontData;
	/** Line height of the font, 0 without one. */
	public float height;
	public final Color color = new Color(Color.WHITE);

	public FontCache() {
	}

	public void setFont(FontData fontData) {
		this.fontData = fontData;
		height = fontData == null ? 0 : fontData.getLineHeight();
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

}
