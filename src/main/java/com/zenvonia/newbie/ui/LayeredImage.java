/*
 * Two-layer image that its owner ticks and draws by hand. a(delta) advances the group and both
 * layers, and draw shifts the point by the offset and passes it to drawBackground, which hands
 * each layer to drawTargetIfInside.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;

/**
 * An image of two sprite layers, s under t, drawn at a given point plus the image offset without
 * being attached to a stage (see TargetGroup). The owner moves it by drawing it at its own
 * screen position.
 */
public class LayeredImage extends TargetGroup {

	/** Lower layer: the frame set by setFrame. */
	protected SpriteActor s;
	/** Upper layer. */
	protected SpriteActor t;

	private float offsetX;
	private float offsetY;

	public LayeredImage() {
		super();
		s = new SpriteActor();
		t = new SpriteActor();
	}

	/** Shows the region on the lower layer at (x, y) from the image point, at the region size. */
	public void setFrame(p region, float x, float y) {
		s.setFrame(region);
		s.a(x, y);
	}

	/** Shifts the whole image from the point it is drawn at. */
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		s.a(delta);
		t.a(delta);
	}

	/** Draws the layers at (x, y) plus the offset. */
	public void draw(h batch, float alpha, float x, float y) {
		// The offset is applied only here, so an owner that calls drawBackground directly draws
		// without it.
		drawBackground(batch, alpha, x + offsetX, y + offsetY);
	}

	@Override
	public void drawBackground(h batch, float alpha, float parentX, float parentY) {
		// The lower layer goes first so the upper one is painted over it.
		drawTargetIfInside(batch, alpha, s, parentX, parentY);
		drawTargetIfInside(batch, alpha, t, parentX, parentY);
	}

}
