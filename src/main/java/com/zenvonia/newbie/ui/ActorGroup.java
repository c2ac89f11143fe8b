/*
 * Base scene group that adds flags other passes read and a few shared helpers to the framework
 * group. Touch listeners set keepVisible and dirty, the overlay pass reads hasOverlay and
 * overlayOnly, and a(batch, parentAlpha) reads clipEnabled to decide whether children are
 * scissored to the group bounds. Subclasses fill in updateVisibility and buildChildren, which do
 * nothing here.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * The game's scene group. Panels, buttons, building views and the stage root all stand on it; it
 * adds to the scene2d group the touch flags and the small helpers the panels share.
 */
public class ActorGroup extends com.badlogic.gdx.f.a.g {

	/** Set while a touch or drag holds the group; the release listeners clear it. */
	public boolean keepVisible;

	/** The overlay pass draws the children of a group that has an overlay, or draws only that. */
	public boolean hasOverlay;
	public boolean overlayOnly;

	/** Set when the touch state changed and the group should refresh its look. */
	protected boolean dirty;

	/** When set, children are drawn only inside the group bounds. */
	protected boolean clipEnabled;

	public ActorGroup() {
	}

	/** Adds the actor as the last child. */
	public void addChild(b_2 actor) {
		b(actor);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** Called after act with the number of actions the group had before it; subclasses react to it. */
	public void updateVisibility(int actionCount) {
	}

	/** Moves every child by the given amount, keeping the group where it is. */
	public void setOffset(float offsetX, float offsetY) {
		SnapshotArray<Actor> children = getChildren();
		// Moves the children, not the group, so the group's own position, hit area and clip
		// rectangle stay where they were.
		for (int i = 0; i < children.size; i++) {
			children.get(i).moveBy(offsetX, offsetY);
		}
	}

	public void setClipEnabled(boolean clipEnabled) {
		this.clipEnabled = clipEnabled;
	}

	@Override
	public void a(h batch, float parentAlpha) {
		if (!clipEnabled) {
			super.a(batch, parentAlpha);
			return;
		}
		// Flushing first keeps sprites already queued from being scissored; the second flush draws
		// the children while the clip is still on.
		batch.flush();
		// clipBegin returns false for an empty clip area, and then nothing of the group is drawn.
		if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
			super.a(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}

	/** Builds and adds the children of a group that makes its own; nothing by default. */
	public void buildChildren() {
	}

	/** Hides the group. */
	public void hide() {
		a(false);
	}

}
