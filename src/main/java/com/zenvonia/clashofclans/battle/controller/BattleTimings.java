/*
 * Carries the battle view's perspective frame as five final floats, fixed at construction and read
 * only through getters.
 */
package com.zenvonia.clashofclans.battle.controller;

/**
 * The battle view's fixed frame, handed out through the controller's getView accessors: x and y
 * are the depths of the near and the far end of the lanes (x is also the depth drawn at scale 1),
 * width the horizontal vanishing point, height the horizon, scale the width of the lanes.
 */
public class BattleTimings {
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private final float scale;

	/**
	 * Takes width before x and height before y, unlike the field order, so callers pass the
	 * vanishing point first and the lane width last.
	 */
	public BattleTimings(float width, float x, float height, float y, float scale) {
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
