/*
 * Callback contract between ZoomGestureDetector and a receiver. One-finger input arrives as
 * touch-down, tap, long press, fling and pan, and two-finger input as zoom distances or as the
 * starting and current values of both pointers.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.math.ag;

/**
 * Receives the gestures a {@link ZoomGestureDetector} recognises, in screen coordinates. Each
 * method returns true when it used the gesture.
 */
public interface GestureHandler {

	boolean touchDown(float x, float y, int pointer, int button);

	/** A tap: the finger went up without moving far. */
	boolean touchUp(float x, float y, int pointer, int button);

	boolean longPress(float x, float y);

	boolean fling(float velocityX, float velocityY, int button);

	boolean pan(float x, float y, float deltaX, float deltaY);

	boolean zoom(float initialDistance, float distance);

	boolean pinch(ag initialPointer1, ag initialPointer2, ag pointer1, ag pointer2);

}
