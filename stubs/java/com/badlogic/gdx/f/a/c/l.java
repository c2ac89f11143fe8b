package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/** Stand-in for libGDX's scene2d {@code NinePatchDrawable} under its obfuscated name, with the short inset setters. */
public class l extends NinePatchDrawable implements g {
	public l(NinePatch patch) {
		super(patch);
	}

	/** setLeftWidth */
	public void a(float leftWidth) {
		setLeftWidth(leftWidth);
	}

	/** setRightWidth */
	public void b(float rightWidth) {
		setRightWidth(rightWidth);
	}

	/** setBottomHeight */
	public void d(float bottomHeight) {
		setBottomHeight(bottomHeight);
	}
}
