package com.zenvonia.newbie.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * A plain group for building bodies whose look can be put back after a highlight.
 */
public class ActorGroup2 extends ActorGroup {

	/** Stops the running effects of the group and its children and restores their plain colour. */
	public void refresh() {
		clearActions();
		setColor(1, 1, 1, 1);
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			child.clearActions();
			child.setColor(1, 1, 1, 1);
		}
	}

}
