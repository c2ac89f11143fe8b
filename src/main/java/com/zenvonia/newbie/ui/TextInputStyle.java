/*
 * Passive set of five public fields filled by the constructor and read by text widgets at draw
 * time; TextInput treats a null font, colour, cursor or background as absent.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Look of a text field: font, text colour, cursor, selection and background.
 */
public class TextInputStyle {

	public FontData font;
	public Color fontColor;
	public Drawable cursor;
	public Drawable selection;
	public Drawable background;

	public TextInputStyle(FontData font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
		this.font = font;
		this.fontColor = fontColor;
		this.cursor = cursor;
		this.selection = selection;
		this.background = background;
	}

}
