package com.badlogic.gdx.f.a;

import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.an;

/** Stand-in for libGDX's scene2d {@code Group} under its obfuscated name: a {@link b_2} that draws its children
 * transformed, as groups did by default. */
public class g extends b_2 {
	public g() {
		setTransform(true);
	}

	/** getChildren, as the game reads it */
	@SuppressWarnings("unchecked")
	public an<b_2> A() {
		return new an<b_2>((SnapshotArray)getChildren());
	}

	/** Removes all children. */
	public void z() {
		clearChildren();
	}
}
