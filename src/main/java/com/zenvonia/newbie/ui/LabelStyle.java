/*
 * Plain holder of a text area's font, text colour and cursor, selection and background objects.
 * The constructor stores each reference as given, so changing the colour object later changes
 * every field that uses this style.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * Look of an editable text area: font, text colour, cursor, selection and background.
 */
public class LabelStyle {

	public FontData font;
	public Color fontColor;
	public com.badlogic.gdx.f.a.c.g cursor;
	public com.badlogic.gdx.f.a.c.g selection;
	public com.badlogic.gdx.f.a.c.g background;

	public LabelStyle(FontData font, Color fontColor, com.badlogic.gdx.f.a.c.g cursor,
			com.badlogic.gdx.f.a.c.g selection, com.badlogic.gdx.f.a.c.g background) {
		this.font = font;
		this.fontColor = fontColor;
		this.cursor = cursor;
		this.selection = selection;
		this.background = background;
	}

}
