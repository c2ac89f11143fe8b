/*
 * SpriteActor whose constructor binds a PressListener, which triggers the press and release
 * effects. It also stores a ButtonAction, NONE by default, and an optional ActorGroup, both set
 * and read by callers. Each effect calls e() and then queues one Actions.c action, with first
 * arguments 0.9 for press and 1 for release.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class PressableImage extends SpriteActor {
	private ButtonAction action;
	private boolean pressed = false;
	private ActorGroup group = null;

	public PressableImage(p region) {
		super(region);
		setAction(ButtonAction.NONE);
		bindListeners();
		// centerOrigin halves the region's s() and t() values, so 80 and 50 give 40 and 25; a null
		// region skips it.
		centerOrigin(region);
	}

	public void updateRegion(p region) {
		setTexture(region);
		// The origin is recomputed from the new region, so a region of a different size gets a
		// matching center.
		centerOrigin(region);
		g(b());
		h(a_());
	}

	public void bindListeners() {
		a(new PressListener(this));
	}

	public void playPressEffect() {
		e();
		com.badlogic.gdx.f.a.a.n scaleAction = Actions.c(0.9f, 0.9f, 0.05f);
		scaleAction.a();
		a(scaleAction);
	}

	public void playReleaseEffect() {
		e();
		com.badlogic.gdx.f.a.a.n scaleAction = Actions.c(1, 1, 0.05f);
		scaleAction.a();
		a(scaleAction);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setAction(ButtonAction action) {
		this.action = action;
	}

	public ButtonAction getAction() {
		return action;
	}

	public void setGroup(ActorGroup group) {
		this.group = group;
	}

	public ActorGroup getGroup() {
		return group;
	}

	public void centerOrigin(p region) {
		if (region != null) {
			float width = region.s();
			float height = region.t();
			e(width * 0.5f, height * 0.5f);
		}
	}

	/**
	 * Adds the offsets to the region values, so 40 by 40 with offsets 20 and 20 gives 60 by 60. A
	 * null region leaves the size unchanged.
	 */
	public void setOffsetFromRegion(p region, float widthOffset, float heightOffset) {
		if (region != null) {
			float width = region.s();
			float height = region.t();
			c(width + widthOffset, height + heightOffset);
		}
	}
}
