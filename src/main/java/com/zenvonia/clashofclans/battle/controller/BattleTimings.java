package com.zenvonia.clashofclans.battle.controller;

/**
 * The battle view's fixed frame: position, size and scale, handed out through the controller's
 * getView accessors.
 */
public class BattleTimings {
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private final float scale;

	public BattleTimings(float x, float y, float width, float height, float scale) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scale = scale;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getScale() {
		return scale;
	}
}
