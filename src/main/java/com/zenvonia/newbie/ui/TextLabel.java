/*
 * Adds only two constructors; the no-argument one passes an empty text and a null style.
 */
package com.zenvonia.newbie.ui;

/**
 * The label the widget factory builds; without a style it draws nothing until one is set.
 */
public class TextLabel extends LabelActor {

	public TextLabel() {
		super("", null);
	}

	public TextLabel(CharSequence text, FontCache style) {
		super(text, style);
	}

}
