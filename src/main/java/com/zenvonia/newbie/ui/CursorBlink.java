/*
 * Listener on a TextLabelBase that turns touches, key presses and typed characters into changes of
 * the field's cursor, selection and text. The a handler, keyDown and keyTyped each check for or
 * take keyboard focus, change the field through its own fields and methods, then call restartBlink
 * so the cursor shows right after input. Input a handler does not use returns false, so other
 * listeners can still get it.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Input of a text field: a touch takes the keyboard focus and puts the cursor under the finger,
 * arrows move it (up and down change lines in a WrappedTextField), backspace and delete remove
 * characters and typed characters go in at the cursor. Every input restarts the cursor blink.
 */
public class CursorBlink extends com.badlogic.gdx.f.a.j {

	private final TextLabelBase field;

	public CursorBlink(TextLabelBase field) {
		this.field = field;
	}

	@Override
	public boolean a(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int button) {
		Stage stage = field.getStage();
		if (stage != null) stage.setKeyboardFocus(field);
		float left = field.style.background == null ? 0 : field.style.background.a();
		if (field instanceof WrappedTextField) {
			WrappedTextField area = (WrappedTextField) field;
			float top = field.style.background == null ? 0 : field.style.background.c();
			int line = (int) ((field.getHeight() - top - y) / field.style.font.getLineHeight());
			area.setCursorLine(area.topLine + line);
		}
		// Clamped to the text length, so a touch past the last character puts the cursor at the
		// end.
		field.cursorIndex = Math.min(field.text.length(), field.indexAtX(x - left));
		field.hasSelection = false;
		field.restartBlink();
		return true;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if (!field.hasKeyboardFocus()) return false;
		switch (keycode) {
		case Input.Keys.LEFT:
			field.moveCursor(false, false);
			break;
		case Input.Keys.RIGHT:
			field.moveCursor(true, false);
			break;
		case Input.Keys.UP:
		case Input.Keys.DOWN:
			// Single-line fields let up and down pass so other listeners can use them.
			if (!(field instanceof WrappedTextField)) return false;
			WrappedTextField area = (WrappedTextField) field;
			area.setCursorLine(area.cursorLine + (keycode == Input.Keys.UP ? -1 : 1));
			break;
		case Input.Keys.HOME:
			field.cursorIndex = 0;
			break;
		case Input.Keys.END:
			field.cursorIndex = field.text.length();
			break;
		default:
			return false;
		}
		field.restartBlink();
		return true;
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		if (!field.hasKeyboardFocus()) return false;
		// Backspace and the DEL character (127) both go to delete, and the flag tells them apart.
		if (character == '\b') {
			field.delete(false);
		} else if (character == 127) {
			field.delete(true);
		} else if (character == '\r' || character == '\n') {
			if (!field.acceptsNewlines) return false;
			field.insert('\n');
		} else if (character >= ' ' && field.style.font.getData().hasGlyph(character)) {
			field.insert(character);
		} else {
			return false;
		}
		field.restartBlink();
		return true;
	}
}
