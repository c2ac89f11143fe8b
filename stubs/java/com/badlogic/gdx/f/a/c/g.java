package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stand-in for libGDX's scene2d {@code Drawable} under its obfuscated name: the real drawable with the short names of
 * its insets(left a, right b, top c, bottom d), minimum size(width e, height f) and draw. */
public interface g extends Drawable {
	default float a() {
		return getLeftWidth();
	}

	default float b() {
		return getRightWidth();
	}

	default float c() {
		return getTopHeight();
	}

	default float d() {
		return getBottomHeight();
	}

	default float e() {
		return getMinWidth();
	}

	default float f() {
		return getMinHeight();
	}

	default void a(Batch batch, float x, float y, float width, float height) {
		draw(batch, x, y, width, height);
	}
}
