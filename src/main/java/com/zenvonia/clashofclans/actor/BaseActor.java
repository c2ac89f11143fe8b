/*
 * Shared base for the actor classes. It holds the world position (x, y, z), a draw position, a
 * size, a scale, an elapsed-time counter, a role and a layer. It also provides empty placement
 * hooks that subclasses override. Subclasses size their own child sprites and call drawIfVisible
 * from their draw method, so children far outside the screen window are skipped. update() with no
 * argument sets time, scale and role back to their constructor values, while layer keeps its last
 * value.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.ActorGroup;

public class BaseActor extends ActorGroup implements Updatable {

	/**
	 * drawX and drawY are written by subclasses, not by this class.
	 */
	protected float drawX;
	protected float drawY;
	protected float width;
	protected float height;
	protected float x;
	protected float y;
	protected float z;
	protected float time;
	protected float scaleX;
	protected float scaleY;
	public ActorRole role;
	protected ActorLayer layer;

	public BaseActor() {
		super();
		this.time = 0.0f;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.role = ActorRole.SKY_ROLE_OVER_UP;
		this.layer = ActorLayer.GROUND;
		m_3 = c_2.OBJECT_ACTOR;
	}

	public void resetTime() {
		this.time = 0f;
	}

	public void update(float delta) {
	}

	public void drawIfVisible(h batch, float parentAlpha, b_2 actor) {
		// These locals hide the drawX/drawY fields, and the fields are left unchanged.
		final float drawX = actor.j();
		final float drawY = actor.k();
		
		// This group's own t().a is multiplied in, so the child is drawn with the combined value.
		parentAlpha *= t().a;
		
		// skip actors outside the screen plus a small margin
		final float minX = ScreenScale.offsetX - 80;
		final float maxX = ScreenScale.designWidth + 80;
		final float minY = ScreenScale.offsetY - 100;
		final float maxY = ScreenScale.designHeight + 50;
		final boolean inWindow = drawX >= minX && drawX <= maxX && drawY >= minY && drawY <= maxY;
		if (inWindow) {
			actor.a(batch, parentAlpha);
		}
	}

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public ActorLayer getLayer() {
		return this.layer;
	}

	public ActorRole getRole() {
		return this.role;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * These hooks are empty, so an actor that does not override them ignores the call.
	 */
	public void placeAt(float pX, float pY, float pZ) {
	}

	public void setRotation(float rotation) {
	}

	public void setEndpoints(ag startPoint, ag endPoint) {
	}

	public void setDrawPosition(float x, float y) {
	}

	@Override
	public void update() {
		// Layer is not reset, so it keeps whatever the last start or setup gave it.
		time = 0f;
		scaleX = 1f;
		scaleY = 1f;
		role = ActorRole.SKY_ROLE_OVER_UP;
	}

	@Override
	public float v() {
		// Only x and y go into makeVector, with the third value fixed at 0, so z does not affect
		// the returned h.
		ag position = ShapeUtil.makeVector(getX(), getY(), 0f);
		return position.h;
	}

}
