/*
 * Callback type with two hooks: one for an x, y, z point and one for a rectangle.
 */
package com.zenvonia.clashofclans.fps.callback;

public abstract interface PositionListener {

	public abstract void onPosition(float x, float y, float z);

	public abstract void onRect(float x, float y, float width, float height);
}
