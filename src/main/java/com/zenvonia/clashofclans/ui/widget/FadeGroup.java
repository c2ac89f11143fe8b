/*
 * Wraps a single non-touchable SpriteActor. The constructor builds it through setRegion, adds it
 * as the only child with addChildren, and places the group at x, y. fadeIn resets the image
 * through b(1, 1, 1, 0), f(20) and e(), then attaches the action built by buildFadeSequence.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class FadeGroup extends ActorGroup {
	private SpriteActor fadeImage;

	public FadeGroup(TextureRegion region, float x, float y) {
		// setRegion must precede addChildren, since addChildren passes fadeImage to b() and
		// fadeImage is null until createImage runs.
		setRegion(region);
		addChildren();
		a(x, y);
	}

	/**
	 * Calling this after construction replaces fadeImage with a new actor. That actor is not
	 * handed to the group unless addChildren is called again.
	 */
	public void setRegion(TextureRegion region) {
		createImage(region);
	}

	public void createImage(TextureRegion region) {
		fadeImage = new SpriteActor(region);
		fadeImage.f(20);
		fadeImage.a(Touchable.disabled);
	}

	public void addChildren() {
		b(fadeImage);
	}

	public void fadeIn() {
		fadeImage.b(1, 1, 1, 0);
		// This repeats the f(20) from createImage, so every fadeIn starts from the same setting.
		fadeImage.f(20);
		fadeImage.e();
		fadeImage.a(buildFadeSequence());
	}

	private Action buildFadeSequence() {
		com.badlogic.gdx.f.a.a_2 fadeAction = Actions.b(Actions.c(0.2f), Actions.b(Actions.a(Actions.a(0f, 0f, 0.5f), Actions.a(0f, 20f, 0.5f))));
		fadeAction.a();
		return fadeAction;
	}
}
