/*
 * BitmapFont subclass used by the labels. It measures through one reused GlyphLayout and can point
 * its glyphs at a reloaded texture region without reading the font file again.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Align;

/**
 * A bitmap font read from a .fnt file whose glyphs lie in one texture region.
 */
public class FontData extends BitmapFont {

	private final GlyphLayout measure = new GlyphLayout();

	public FontData(FileHandle fontFile, TextureRegion region, boolean flip) {
		super(fontFile, region, flip);
	}

	/**
	 * Points the glyphs at the given region, for when the page it lies in was loaded again. The
	 * font file was read when the font was made, and its data can be read only once.
	 */
	public void load(FileHandle fontFile, TextureRegion region, boolean flip) {
		// Swaps in the single new region and runs BitmapFont.load on the already parsed data,
		// which rebuilds every glyph's texture coordinates from that region.
		getRegions().clear();
		getRegions().add(region);
		load(getData());
	}

	/** Draws the characters start (inclusive) to end (exclusive) with their top at y. */
	public void draw(h batch, CharSequence text, float x, float y, int start, int end) {
		// Target width 0, left alignment and no wrap draw the range as it is laid out, with no
		// alignment box.
		draw(batch, text, x, y, start, end, 0, Align.left, false);
	}

	/** Measures the characters start to end on one line into out. */
	public Size getBounds(CharSequence text, int start, int end, Size out) {
		// Lays the range out unwrapped in the current font colour. Width and height are copied
		// into out because the measure layout is overwritten on the next call.
		measure.setText(this, text, start, end, getColor(), 0, Align.left, false, null);
		out.width = measure.width;
		out.height = measure.height;
		return out;
	}

}
