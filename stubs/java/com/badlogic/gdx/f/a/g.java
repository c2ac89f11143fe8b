package com.badlogic.gdx.f.a;

import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.an;

/** Stand-in for libGDX's scene2d {@code Group} under its obfuscated name: a {@link b_2} that draws its children
 * transformed, as groups did by default. */
public class g extends b_2 {
	public g() {
		setTransform(true);
	}

	private an<b_2> children;

	/** getChildren, as the game reads it: live, as libGDX's is (one view, refilled when the children change) */
	@SuppressWarnings("unchecked")
	public an<b_2> A() {
		if (children == null) children = new an<b_2>((SnapshotArray)getChildren(), this);
		return children;
	}

	@Override
	protected void childrenChanged() {
		super.childrenChanged();
		if (children != null) children.refill();
	}

	/** Removes all children. */
	public void z() {
		clearChildren();
	}
}
