package com.badlogic.gdx.f.a.b;

/** Stand-in for libGDX's scene2d {@code Image} under its obfuscated name: an actor that draws one picture; the game's
 * images draw themselves and give their preferred size(b() width, a_() height) and layout(B()). */
public class j extends com.badlogic.gdx.f.a.b_2 {
	/** layout: an image with nothing of its own to place keeps its bounds */
	public void B() {
	}

	/** preferred width: none without a picture */
	public float b() {
		// This is always 0, since this stub holds no drawable, whereas libGDX's Image reports its
		// drawable's minimum size.
		return 0;
	}

	/** preferred height: none without a picture */
	public float a_() {
		return 0;
	}
}
