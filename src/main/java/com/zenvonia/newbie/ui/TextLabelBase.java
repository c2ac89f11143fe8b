/*
 * Keeps text, cursorIndex and the selection as shared state that insert, delete, moveCursor and
 * setSelection change; every change to the text ends in calculateOffsets, which rebuilds
 * glyphPositions from the style's font. Drawing and hit testing read those offsets: drawSelection
 * and drawCursor turn indices into x positions, and indexAtX turns an x back into an index. The
 * style must carry a font before construction, because the constructor already measures the text.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.h;

/**
 * An editable line of text: the text, the cursor and selection, the x offset of every glyph,
 * and the drawing of background, selection, text and a blinking cursor while it has the keyboard
 * focus. Typing and touches reach it through the listener createInputListener gives;
 * WrappedTextField builds its multi-line area on it.
 */
public class TextLabelBase extends com.badlogic.gdx.f.a.b_2 {

	/** The cursor shows for this long, then hides for as long. */
	private static final float BLINK_TIME = 0.32f;

	protected String text;
	/**
	 * From 0 to text.length(); the cursor stands before the character at this index.
	 */
	protected int cursorIndex;
	/**
	 * Only meaningful while hasSelection is set; it may lie on either side of cursorIndex.
	 */
	protected int selectionStart;
	protected boolean hasSelection;
	/** The x of the left edge of every character and of the end of the text, from the first one. */
	protected Offsets glyphPositions = new Offsets();
	protected LabelStyle style;
	protected CharSequence displayText;
	/**
	 * One line's box, set by calculateOffsets.
	 */
	protected float textHeight;
	/** Enter and return go into the text instead of being ignored. */
	protected boolean acceptsNewlines;
	/**
	 * Seconds since the last restartBlink, advanced in a(float).
	 */
	private float blinkTime;

	public TextLabelBase(String text, LabelStyle style) {
		// Style comes first because setText measures with its font.
		this.style = style;
		initialize();
		setText(text);
		// The starting height comes from a_(), which uses textHeight measured by setText just
		// before.
		c(150, a_());
	}

	protected void initialize() {
		// Runs from the superclass constructor, so an override of createInputListener sees
		// subclass fields still unset.
		a(createInputListener());
	}

	protected com.badlogic.gdx.f.a.j createInputListener() {
		return new CursorBlink(this);
	}

	public void setText(String newText) {
		// Clamped, not reset: a cursor at 8 with a new 5-character text ends at 5.
		text = newText == null ? "" : newText;
		cursorIndex = Math.min(cursorIndex, text.length());
		// Any old selection is dropped, since its indices may no longer fit.
		hasSelection = false;
		calculateOffsets();
	}

	/** Puts c at the cursor, in place of the selection if there is one. */
	protected void insert(char c) {
		// Typing x over a 3-character selection at the start leaves x and the rest, cursor at 1.
		deleteSelection();
		text = text.substring(0, cursorIndex) + c + text.substring(cursorIndex);
		cursorIndex++;
		calculateOffsets();
	}

	/** Removes the selection, or the character before (forward: after) the cursor. */
	protected void delete(boolean forward) {
		// With a selection, only the selection goes, whatever the direction.
		if (deleteSelection()) {
			calculateOffsets();
			return;
		}
		// At the start going back, or the end going forward, nothing is removed, yet offsets are
		// still rebuilt.
		if (!forward && cursorIndex > 0) {
			text = text.substring(0, cursorIndex - 1) + text.substring(cursorIndex);
			cursorIndex--;
		} else if (forward && cursorIndex < text.length()) {
			text = text.substring(0, cursorIndex) + text.substring(cursorIndex + 1);
		}
		calculateOffsets();
	}

	private boolean deleteSelection() {
		if (!hasSelection) return false;
		// The selection may run either way: cursor 2 and start 5 remove characters 2 to 4.
		int from = Math.min(cursorIndex, selectionStart), to = Math.max(cursorIndex, selectionStart);
		text = text.substring(0, from) + text.substring(to);
		cursorIndex = from;
		hasSelection = false;
		return true;
	}

	public void setSelection(int start, int end) {
		// Ends may come in either order: (7, 3) gives selectionStart 3 and cursorIndex 7; equal
		// ends mean no selection.
		selectionStart = Math.max(0, Math.min(start, end));
		cursorIndex = Math.min(text.length(), Math.max(start, end));
		hasSelection = selectionStart != cursorIndex;
	}

	/** Measures every character of the text with the style's font. */
	protected void calculateOffsets() {
		// drawText draws displayText, so it is refreshed on every measure.
		displayText = text;
		// Resetting the size reuses the array; entry 0 is the left edge at x 0.
		glyphPositions.b = 0;
		glyphPositions.add(0);
		BitmapFont.BitmapFontData data = style.font.getData();
		float x = 0;
		for (int i = 0; i < text.length(); i++) {
			BitmapFont.Glyph glyph = data.getGlyph(text.charAt(i));
			// A character with no glyph adds no width, so its entry equals the next one.
			if (glyph != null) x += glyph.xadvance * data.scaleX;
			// One entry per character plus the leading 0, so "ab" gives 0, the advance of a, and
			// the sum of both.
			glyphPositions.add(x);
		}
		// Cap height 10 and descent -3 give 16.
		textHeight = style.font.getCapHeight() - style.font.getDescent() * 2;
	}

	/** Whether the character at index + offset belongs to a word, so a word-wise move goes on over it. */
	protected boolean continueCursor(int index, int offset) {
		// Reads the character at index + offset; callers keep that inside the text.
		return Character.isLetterOrDigit(text.charAt(index + offset));
	}

	/** Moves the cursor one character, or over a whole word when jump is set. */
	protected void moveCursor(boolean forward, boolean jump) {
		// Where the loop stops: the text length going forward, 0 going back.
		int limit = forward ? text.length() : 0;
		// Going back tests the character before the cursor, going forward the one at it.
		int charOffset = forward ? 0 : -1;
		// Moves once even without jump; with jump it goes on over letters and digits, so a forward
		// jump from 0 in "ab cd" stops at 2.
		while ((forward ? ++cursorIndex < limit : --cursorIndex > limit) && jump) {
			if (!continueCursor(cursorIndex, charOffset)) break;
		}
		// Catches stepping past an end, such as -1 when moving back from 0.
		cursorIndex = Math.max(0, Math.min(text.length(), cursorIndex));
		// Any cursor move collapses the selection.
		hasSelection = false;
	}

	/** The index of the character under x, measured from the text's left edge. */
	protected int indexAtX(float x) {
		// Scans left edges in order: with edges 0, 10, 25, x 12 returns 1.
		for (int i = 1; i < glyphPositions.b; i++) {
			if (glyphPositions.a[i] > x) return i - 1;
		}
		// Past the end this is text.length(), the index after the last character.
		return Math.max(0, glyphPositions.b - 1);
	}

	/** Preferred height: one line plus the background's top and bottom. */
	public float a_() {
		com.badlogic.gdx.f.a.c.g background = style.background;
		if (background == null) return textHeight;
		// Never below background.f(): text 16, d() 4, c() 4 and f() 30 give 30.
		return Math.max(textHeight + background.d() + background.c(), background.f());
	}

	/** Called when the size changed; the multi-line area counts its visible lines here. */
	public void n() {
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// n runs after super.sizeChanged(), on every size change.
		n();
	}

	/** The y the text's top line is drawn at, from the bottom of the field. */
	protected float getTextY(FontData font, com.badlogic.gdx.f.a.c.g background) {
		float height = m();
		// Centred in the space the background leaves: textHeight 16, descent -3, height 40 and no
		// background give 8 - 3 + 20 = 25; integer-position fonts get a truncated y.
		float textY = textHeight / 2 + font.getDescent();
		if (background != null) {
			float bottom = background.d();
			textY = textY + (height - background.c() - bottom) / 2 + bottom;
		} else {
			textY = textY + height / 2;
		}
		return font.usesIntegerPositions() ? (int) textY : textY;
	}

	protected void drawSelection(com.badlogic.gdx.f.a.c.g selection, h batch, FontData font, float x, float y) {
		float from = glyphPositions.a(Math.min(cursorIndex, selectionStart));
		float to = glyphPositions.a(Math.max(cursorIndex, selectionStart));
		// y is the text's top line, so the box sits textHeight below it, corrected by the descent;
		// its width is the x distance between both ends.
		selection.a(batch, x + from, y - textHeight - font.getDescent(), to - from, textHeight);
	}

	protected void drawText(h batch, FontData font, float x, float y) {
		font.draw(batch, displayText, x, y, 0, displayText.length());
	}

	protected void drawCursor(com.badlogic.gdx.f.a.c.g cursor, h batch, FontData font, float x, float y) {
		// Placed at glyphPositions for cursorIndex, so index 2 of "ab" is the end of b.
		cursor.a(batch, x + glyphPositions.a(cursorIndex), y - textHeight - font.getDescent(), cursor.e(), textHeight);
	}

	/** Shows the cursor again from the start of its blink; input calls it. */
	protected void restartBlink() {
		// Starting from 0 makes the coming frames an on phase.
		blinkTime = 0;
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		// Grows as long as no restartBlink comes.
		blinkTime += delta;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		Color color = getColor();
		FontData font = style.font;
		com.badlogic.gdx.f.a.c.g background = style.background;
		float x = getX(), y = getY();
		// Background, selection and cursor take the actor colour; the text gets its own colour
		// below.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float left = 0;
		if (background != null) {
			background.a(batch, x, y, getWidth(), getHeight());
			left = background.a();
		}
		float textY = getTextY(font, background);
		boolean focused = hasKeyboardFocus();
		if (focused && hasSelection && style.selection != null) {
			drawSelection(style.selection, batch, font, x + left, y + textY);
		}
		Color fontColor = style.fontColor == null ? Color.WHITE : style.fontColor;
		// Copied and put back afterwards so the font's colour is the same after this draw as
		// before.
		Color oldColor = font.getColor().cpy();
		// Style alpha 1, actor alpha 0.5 and parent alpha 0.8 give 0.4.
		font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * color.a * parentAlpha);
		drawText(batch, font, x + left, y + textY);
		font.setColor(oldColor);
		// blinkTime 0.5 gives phase 1, odd, so the cursor is hidden; 0.7 gives phase 2 and shows
		// it.
		if (focused && style.cursor != null && (int) (blinkTime / BLINK_TIME) % 2 == 0) {
			drawCursor(style.cursor, batch, font, x + left, y + textY);
		}
	}

	/** A growing list of floats: values a, size b, a(i) reads one. */
	public static class Offsets {
		/**
		 * Room for 16 at first; add doubles it when full, so the 17th value grows it to 32.
		 */
		public float[] a = new float[16];
		public int b;

		public float a(int index) {
			return a[index];
		}

		void add(float value) {
			if (b == a.length) a = java.util.Arrays.copyOf(a, b * 2);
			a[b++] = value;
		}
	}
}
