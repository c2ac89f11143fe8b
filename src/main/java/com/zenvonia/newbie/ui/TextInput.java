/*
 * Holds the text as a plain string that only the listener added in the constructor edits; drawing
 * reads the same string each frame. A touch claims the stage's keyboard focus, which the draw
 * method checks to decide whether to show the cursor. The font scale is applied to the style's
 * font only for the length of one draw and then restored.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

/**
 * A one-line text field drawn with a {@link TextInputStyle}. A touch gives it the keyboard focus of
 * its stage; typed characters are appended and backspace removes the last one. The text is shown
 * left-aligned inside the background, cut at the field width, with the cursor after it while
 * focused.
 */
public class TextInput extends com.badlogic.gdx.f.a.b_2 {

	private final TextInputStyle style;
	private String text;
	/**
	 * 0 suppresses text and cursor; the background is still drawn.
	 */
	private float fontScale = 1;
	/**
	 * Reused by every draw so no layout is created per frame.
	 */
	private final GlyphLayout layout = new GlyphLayout();
	private final Color drawColor = new Color();

	public TextInput(String text, TextInputStyle style) {
		this.style = style;
		setText(text);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Stage stage = getStage();
				if (stage != null) {
					stage.setKeyboardFocus(TextInput.this);
				}
				// The touch is consumed even when the field is on no stage.
				return true;
			}

			@Override
			public boolean keyTyped(InputEvent event, char character) {
				// Backspace on an empty text is still consumed but changes nothing.
				if (character == '\b') {
					if (TextInput.this.text.length() > 0) {
						setText(TextInput.this.text.substring(0, TextInput.this.text.length() - 1));
					}
				} else if (character >= ' ' && style.font != null && style.font.getData().hasGlyph(character)) {
					// Reached only for characters from space upward that the font has a glyph for;
					// control characters and missing glyphs return false, leaving the key to other
					// listeners.
					setText(TextInput.this.text + character);
				} else {
					return false;
				}
				return true;
			}
		});
	}

	public String getText() {
		return text;
	}

	public String O() {
		return text;
	}

	public void setText(String text) {
		// Null is stored as an empty text so the listener and draw never meet null.
		this.text = text == null ? "" : text;
	}

	public void b(String text) {
		setText(text);
	}

	public void setFontScale(float scale) {
		fontScale = scale;
	}

	public void r(float scale) {
		setFontScale(scale);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		Color color = getColor();
		float alpha = color.a * parentAlpha;
		if (alpha <= 0) {
			return;
		}
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		batch.setColor(color.r, color.g, color.b, alpha);
		float left = 0, right = 0;
		if (style.background != null) {
			style.background.draw(batch, x, y, width, height);
			// Text is inset by the background's side widths; without a background it starts at the
			// left edge.
			left = style.background.getLeftWidth();
			right = style.background.getRightWidth();
		}
		BitmapFont font = style.font;
		if (font == null || fontScale == 0) {
			return;
		}
		// Scale is saved and put back at the end because the style's font is also used outside
		// this field.
		float oldScaleX = font.getData().scaleX, oldScaleY = font.getData().scaleY;
		font.getData().setScale(fontScale);
		drawColor.set(style.fontColor == null ? Color.WHITE : style.fontColor).mul(1, 1, 1, alpha);
		// Wrapping is off and a truncate string is given, so text wider than the inner width is
		// cut instead of wrapped; the inner width never drops below 0.
		layout.setText(font, text, 0, text.length(), drawColor, Math.max(0, width - left - right), Align.left,
				false, "");
		// Centres the text block: draw y is its top, so height 40 and layout height 12 give y +
		// 26.
		float textY = y + (height + layout.height) / 2;
		font.draw(batch, layout, x + left, textY);
		Stage stage = getStage();
		if (style.cursor != null && stage != null && stage.getKeyboardFocus() == this) {
			// Right after the last laid-out glyph, one line high, from the top line down.
			style.cursor.draw(batch, x + left + layout.width, textY - font.getLineHeight(),
					style.cursor.getMinWidth(), font.getLineHeight());
		}
		font.getData().setScale(oldScaleX, oldScaleY);
	}

}
