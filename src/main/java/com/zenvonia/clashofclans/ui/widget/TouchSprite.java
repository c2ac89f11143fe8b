package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.AnimatedSprite;

/**
 * Common sprite actor.
 */
public class TouchSprite extends b_2 {

	/** Sprite resources. */
	private AnimatedSprite sprite;

	/** The sprite is drawn this far above the actor position. */
	private int rowPadding;

	/** Default sprite. */
	public TouchSprite() {
		sprite = new AnimatedSprite();
		addInputListener();
	}

	/** Create simple sprite. */
	public TouchSprite(p textureRegion,
			int originX, int originY, int width, int height) {
		// With a null region there is no sprite and no touch listener; draw then only sets the
		// batch color.
		if (textureRegion != null) {
			sprite = new AnimatedSprite(textureRegion,
					originX, originY, width, height);
			addInputListener();
		}
	}

	/** Catch touches on this actor. */
	public void addInputListener() {
		a(new TouchCatcher(this));
	}

	/**
	 * Calls on a sprite-less instance (null region) would throw here.
	 */
	public void setTextures(p[] textureRegions) {
		sprite.setTexture((com.badlogic.gdx.graphics.Texture) null);
		sprite.setTextures(textureRegions);
	}

	/** Touches reach the sprite only while enabled. */
	public void setEnabled(boolean enabled) {
		a(enabled ? n.enabled : n.disabled);
	}

	public void setRowPadding(int rowPadding) {
		this.rowPadding = rowPadding;
	}

	/** Draw sprite. */
	@Override
	public void a(h batch, float parentAlpha) {
		// Fully transparent actors, by parent alpha or own color alpha, skip drawing and leave the
		// batch color unchanged.
		if ((parentAlpha <= 0f) || (t().a <= 0f)) {
			return;
		}

		if (batch != null) {
			batch.a(t().r, t().g, t().b, parentAlpha);
		}

		if (sprite != null) {
			sprite.draw(batch, j(), k() + rowPadding, l(), m());
		}
	}

	/** Same as draw. */
	@Override
	public void b(h batch, float parentAlpha) {
		a(batch, parentAlpha);
	}
}
