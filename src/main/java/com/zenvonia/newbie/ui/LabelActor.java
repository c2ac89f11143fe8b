/*
 * Label actor that keeps its text in a reusable builder and lays it out lazily into one
 * GlyphLayout. Setters only clear layoutValid, and validate rebuilds the size the next time it is
 * asked for. The font object can be shared with other labels, so layoutText writes this label's
 * scale and line spacing into the font data and endScale puts the old values back; the two always
 * come in pairs. a(batch, parentAlpha) paints background and icon in the actor colour, then the
 * text in the style colour times the actor colour, placed from the padding, the label alignment
 * and the cached bounds.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.Align;

/**
 * Text label drawn with the font of a {@link FontCache} style, in the style colour times the actor
 * colour. The text block is placed in the actor bounds by the label alignment (Align bits); lines
 * are aligned among themselves by the line alignment. The font scale applies to this label only.
 */
public class LabelActor extends com.badlogic.gdx.f.a.b_2 {

	protected FontCache style;
	/**
	 * Text colour before the actor colour is applied. It is copied from the style by setStyle and
	 * reset, and replaced by setTextColor and setFontColor.
	 */
	protected final Color fontColor = new Color(Color.WHITE);
	protected final com.badlogic.gdx.utils.StringBuilder text = new com.badlogic.gdx.utils.StringBuilder();
	/**
	 * Align bits for where the text block sits inside the padded bounds.
	 */
	protected int labelAlign = Align.left;
	/**
	 * Align bits for lines within the block. Only left and right are read; with neither set, the
	 * lines are centred.
	 */
	protected int lineAlign = Align.left;
	protected float fontScaleX = 1;
	protected float fontScaleY = 1;
	protected boolean wrap;
	protected float wrapWidth;
	protected int maxLines;
	protected float lineSpacing;
	protected float offsetY;
	/** The number a counter action drives; the text shows it, or what the owner formats from it. */
	protected int value;
	/** Drawn stretched over the bounds under the text; null for none. */
	protected TextureRegion background;
	/** Shown centred in the bounds in place of the text; null for none. */
	protected TextureRegion icon;
	/**
	 * Inset on each side: text is aligned in width minus 2 * padX by height minus 2 * padY.
	 */
	protected float padX;
	protected float padY;

	/**
	 * Shared by validate and drawing, and overwritten by every layoutText call.
	 */
	private final GlyphLayout layout = new GlyphLayout();
	/**
	 * Text size from the last validate, used for alignment when drawing. The same instance is
	 * returned to callers.
	 */
	private final Size bounds = new Size();
	private final Color drawColor = new Color();
	/**
	 * Cleared by every setter that changes the layout. validate does the work only while it is
	 * false.
	 */
	private boolean layoutValid;
	/**
	 * Font data values that layoutText overwrites and endScale puts back.
	 */
	private float savedScaleX, savedScaleY, savedDown;

	/**
	 * The style is set before the text so the first layout has a font. A null text becomes the
	 * empty string.
	 */
	public LabelActor(CharSequence text, FontCache style) {
		setStyle(style);
		setText(text);
	}

	public void setStyle(FontCache style) {
		this.style = style;
		if (style != null) {
			// Setting a style drops any text colour set earlier and takes the style's colour.
			fontColor.set(style.color);
		}
		layoutValid = false;
	}

	public void a(FontCache style) {
		setStyle(style);
	}

	public void setFont(FontCache style) {
		setStyle(style);
	}

	public FontCache getStyle() {
		return style;
	}

	public FontData getFont() {
		return style == null ? null : style.fontData;
	}

	public void setText(CharSequence newText) {
		if (newText == null) {
			newText = "";
		}
		// Identical text returns early, which keeps the cached layout and the icon. Any real
		// change removes the icon.
		if (text.length() == newText.length() && text.toString().contentEquals(newText)) {
			return;
		}
		icon = null;
		text.setLength(0);
		text.append(newText);
		layoutValid = false;
	}

	public void a(CharSequence newText) {
		setText(newText);
	}

	public void setLabelText(CharSequence newText) {
		setText(newText);
	}

	/** Shows the region centred in the bounds instead of the text; setText brings the text back. */
	public void setIcon(TextureRegion icon) {
		this.icon = icon;
		// Emptying the text makes drawing skip the text pass, so only the background and the icon
		// show.
		text.setLength(0);
		layoutValid = false;
	}

	/** Sets the region drawn stretched over the bounds under the text; null removes it. */
	public void a(p background) {
		this.background = background;
	}

	/** Takes the region as background and the size of the region as its size. */
	public void fitToRegion(p region) {
		// Unlike a(p), this also resizes, and the resize clears layoutValid through sizeChanged.
		background = region;
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	/** Keeps the text this far in from the left (or right) and bottom (or top) edge. */
	public void setPadding(int padX, int padY) {
		this.padX = padX;
		this.padY = padY;
		layoutValid = false;
	}

	/** Drops the label in with the list items: the count entry animation of the index-th item. */
	public void b(int index, int count) {
		dropIn(index);
	}

	/** Drops the label in with the list items: the shake entry animation of the index-th item. */
	public void c(int index) {
		dropIn(index);
	}

	/**
	 * Starts transparent at y -40, then after index * 0.035 s fades in while moving to 5, 10 and
	 * back to 5, as the list items do.
	 */
	private void dropIn(int index) {
		// Actions are cleared and position, colour and scale are reset first, so a restart
		// mid-animation begins from the same state. Only y moves; x is kept. For example, index 3
		// waits 0.105 s, then takes 0.07 + 0.014 + 0.014 = 0.098 s to settle at y 5, fading in
		// over the first 0.07 s.
		clearActions();
		float x = getX();
		setPosition(x, -40);
		setColor(1, 1, 1, 0);
		setScale(1, 1);
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(index * 0.035F),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, 5, 0.07F),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, 10, 0.014F),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, 5, 0.014F)),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1, 0.07F))));
	}

	/** Stops running actions, clears the text and icon and puts the style colour back. */
	public void reset() {
		clearActions();
		// The icon is cleared here because setText("") returns early when the text is already
		// empty and would then leave the icon in place.
		icon = null;
		setText("");
		if (style != null) {
			fontColor.set(style.color);
		}
	}

	/**
	 * Returns the live builder, not a copy, so a later setText changes what the caller holds.
	 */
	public CharSequence C() {
		return text;
	}

	public void setTextColor(Color color) {
		fontColor.set(color);
	}

	public void setFontColor(Color color) {
		fontColor.set(color);
	}

	/** Sets where the text block sits in the bounds; its lines take the same horizontal alignment. */
	public void setAlignment(int align) {
		setAlignment(align, align);
	}

	public void setAlignment(int labelAlign, int lineAlign) {
		this.labelAlign = labelAlign;
		this.lineAlign = lineAlign;
		layoutValid = false;
	}

	public void b(int align) {
		setAlignment(align);
	}

	public void setTextAlignment(int align) {
		setAlignment(align);
	}

	public void setTextAlignment(int labelAlign, int lineAlign) {
		setAlignment(labelAlign, lineAlign);
	}

	public void setFontScale(float scale) {
		setFontScale(scale, scale);
	}

	public void setLabelScale(float scale) {
		setFontScale(scale, scale);
	}

	public void setFontScale(float scaleX, float scaleY) {
		fontScaleX = scaleX;
		fontScaleY = scaleY;
		layoutValid = false;
	}

	public void g(float scaleX, float scaleY) {
		setFontScale(scaleX, scaleY);
	}

	public void q(float scale) {
		setFontScale(scale);
	}

	/** Moves the text up (or down, when negative) from its aligned place. */
	public void setYOffset(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setTextOffset(float offsetY) {
		setYOffset(offsetY);
	}

	public void setOffsetY(int offsetY) {
		setYOffset(offsetY);
	}

	public void setTextOffsetY(int offsetY) {
		setYOffset(offsetY);
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		layoutValid = false;
	}

	public void setWrapped(boolean wrap) {
		setWrap(wrap);
	}

	/** Width the text wraps at; 0 means the actor width. */
	public void setWrapWidth(float wrapWidth) {
		this.wrapWidth = wrapWidth;
		layoutValid = false;
	}

	public float getWrapWidth() {
		return wrapWidth > 0 ? wrapWidth : getWidth();
	}

	/** Lines beyond this count are not drawn; 0 draws all. */
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		layoutValid = false;
	}

	/** Space added between lines (negative tightens them), at this label's scale. */
	public void setLineSpacing(float spacing) {
		lineSpacing = spacing;
		layoutValid = false;
	}

	public void r(float spacing) {
		setLineSpacing(spacing);
	}

	public void setSpacing(int spacing) {
		setLineSpacing(spacing);
	}

	public void shiftY(float spacing) {
		setLineSpacing(spacing);
	}

	/** Shows text that was already broken into lines (e.g. by TextLayout). */
	public void setLayout(CharSequence wrapped) {
		setText(wrapped);
	}

	/**
	 * Stores the number and shows it as decimal text; setValue stores it without touching the
	 * text.
	 */
	public void a(int value) {
		this.value = value;
		setText(String.valueOf(value));
	}

	public int a() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** Width of one character at this label's font scale. */
	public float a(char c) {
		FontData font = getFont();
		if (font == null) {
			return 0;
		}
		BitmapFont.Glyph glyph = font.getData().getGlyph(c);
		// Uses xadvance, so the width includes the gap before the next character. A character the
		// font lacks counts as 0.
		return glyph == null ? 0 : glyph.xadvance * fontScaleX;
	}

	/** Size of the laid-out text at this label's font scale. */
	public Size getTextBounds() {
		// Returns the cached instance, which later layouts update in place; callers must copy
		// values they want to keep.
		validate();
		return bounds;
	}

	public Size E() {
		return getTextBounds();
	}

	public Size getSize() {
		return getTextBounds();
	}

	public Size getPrefSize() {
		return getTextBounds();
	}

	public Size getLayout() {
		return getTextBounds();
	}

	/** The width the text is laid out in (what TextLayout wraps the label's text to). */
	public float getTextWidth() {
		return getWrapWidth();
	}

	public float getPrefHeight() {
		return getTextBounds().height;
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// Width feeds wrapping and alignment, so a resize forces a new layout.
		layoutValid = false;
	}

	/** Lays the text out again when text, style, scale or width changed. */
	private void validate() {
		if (layoutValid) {
			return;
		}
		// Zero bounds stand for no font or a zero scale.
		bounds.width = 0;
		bounds.height = 0;
		// Lays out in white only to measure; the colour does not change the size.
		if (layoutText(Color.WHITE)) {
			bounds.width = layout.width;
			bounds.height = layout.height;
			endScale();
		}
		// Set even when nothing could be laid out; a setter such as setStyle or setFontScale is
		// needed before the next attempt.
		layoutValid = true;
	}

	/**
	 * Sets this label's scale and line height on the shared font and lays the text out in the given
	 * colour; endScale() must follow when this returns true.
	 */
	private boolean layoutText(Color color) {
		FontData font = getFont();
		// A zero scale is treated like a missing font. The font data is then left untouched, and
		// endScale must not follow.
		if (font == null || fontScaleX == 0 || fontScaleY == 0) {
			layout.reset();
			return false;
		}
		BitmapFont.BitmapFontData data = font.getData();
		savedScaleX = data.scaleX;
		savedScaleY = data.scaleY;
		// The scale is set before down is read because setScale also rescales down, and the
		// spacing is added to the scaled value.
		data.setScale(fontScaleX, fontScaleY);
		savedDown = data.down;
		if (lineSpacing != 0) {
			// down is negative for an unflipped font, so subtracting the spacing widens the line
			// step (down -20 with spacing 4 becomes -24). For a flipped font, down is positive and
			// the spacing is added.
			data.down += data.flipped ? lineSpacing : -lineSpacing;
		}
		CharSequence shown = text;
		// Cuts the text just before the newline that would start line maxLines + 1. For example,
		// maxLines 2 and "a\nb\nc" stop at index 3 and keep "a\nb". Only explicit newlines are
		// counted.
		if (maxLines > 0) {
			int lines = 1, end = 0;
			for (; end < text.length(); end++) {
				if (text.charAt(end) == '\n' && ++lines > maxLines) {
					break;
				}
			}
			shown = text.subSequence(0, end);
		}
		int halign = lineAlign & (Align.left | Align.right);
		if (halign == 0) {
			halign = Align.center;
		}
		float targetWidth = wrap ? getWrapWidth() : 0;
		// Unwrapped lines can only be aligned to each other within a width, so the text is first
		// measured unaligned and its widest line becomes the target width.
		if (!wrap && halign != Align.left) {
			layout.setText(font, shown, 0, shown.length(), color, 0, Align.left, false, null);
			targetWidth = layout.width;
		}
		layout.setText(font, shown, 0, shown.length(), color, targetWidth, halign, wrap, null);
		return true;
	}

	private void endScale() {
		BitmapFont.BitmapFontData data = getFont().getData();
		// down is restored before the scale so that setScale converts it back by the same ratio it
		// was scaled by. In the other order, the line height would keep this label's scale.
		data.down = savedDown;
		data.setScale(savedScaleX, savedScaleY);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		validate();
		Color color = getColor();
		// parentAlpha is folded in once and used for both the image pass and the text pass.
		float alpha = color.a * parentAlpha;
		if (alpha > 0 && (background != null || icon != null)) {
			// The previous packed colour is put back after both images so their tint does not
			// carry over.
			float oldColor = batch.getPackedColor();
			batch.setColor(color.r, color.g, color.b, alpha);
			if (background != null) {
				batch.draw(background, getX(), getY(), getWidth(), getHeight());
			}
			if (icon != null) {
				// The icon is centred at its pixel size: bounds 100 wide and a region 40 wide put
				// it at x + 30.
				batch.draw(icon, getX() + (getWidth() - icon.getRegionWidth()) / 2,
						getY() + (getHeight() - icon.getRegionHeight()) / 2);
			}
			batch.setPackedColor(oldColor);
		}
		// Style-derived text colour times the actor colour, with alpha that already includes
		// parentAlpha.
		drawColor.set(fontColor).mul(color.r, color.g, color.b, alpha);
		// layoutText runs again with the real colour because the colour is stored in the layout's
		// glyph runs. It also applies the scale that endScale undoes below.
		if (drawColor.a <= 0 || text.length() == 0 || !layoutText(drawColor)) {
			return;
		}
		// Area inside the padding that the text block is aligned in.
		float width = getWidth() - 2 * padX, height = getHeight() - 2 * padY;
		float x = padX;
		if (wrap) {
			// the layout already placed each line inside the wrap width
			if ((labelAlign & Align.right) != 0) {
				x += width - getWrapWidth();
			} else if ((labelAlign & Align.left) == 0) {
				// Wrapped text is as wide as the wrap width, so that width is what gets aligned:
				// width 200 and wrap width 150 centre it at padX + 25.
				x += (width - getWrapWidth()) / 2;
			}
		} else if ((labelAlign & Align.right) != 0) {
			// Unwrapped text is aligned by its measured width from bounds.
			x += width - bounds.width;
		} else if ((labelAlign & Align.left) == 0) {
			x += (width - bounds.width) / 2;
		}
		// y is the top of the text, since the font draws down from it. Top alignment starts at the
		// top of the padded area, bottom puts the top one block height above padY, and centring
		// splits the rest: height 60 with text 20 high gives padY + 40.
		float y = padY;
		if ((labelAlign & Align.top) != 0) {
			y += height;
		} else if ((labelAlign & Align.bottom) != 0) {
			y += bounds.height;
		} else {
			y += (height + bounds.height) / 2;
		}
		float oldColor = batch.getPackedColor();
		// offsetY is added after alignment, so it shifts the text without changing the bounds.
		getFont().draw(batch, layout, getX() + x, getY() + y + offsetY);
		// Restores the shared font's scale and line step that layoutText changed above.
		endScale();
		batch.setPackedColor(oldColor);
	}

}
