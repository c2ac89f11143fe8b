/*
 * Forwards each callback of the base detector to the handler passed in and returns the handler's
 * answer as whether the event was consumed. Taps reach the handler as touchUp, and pinch positions
 * are passed through four ag objects that the adapter holds rather than the given vectors, so the
 * handler gets the same four objects on every pinch.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.ag;

/**
 * Recognises taps, long presses, flings, pans and two-finger zooms from the touches it is fed and
 * reports them to a {@link GestureHandler}.
 */
public class ZoomGestureDetector extends GestureDetector {

	public ZoomGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration,
			float maxFlingDelay, final GestureHandler handler) {
		// All four timing and distance parameters go to the base detector unchanged.
		super(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, new GestureAdapter() {
			// Created once per detector and reused for every pinch.
			private final ag start1 = new ag(), start2 = new ag(), now1 = new ag(), now2 = new ag();

			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				return handler.touchDown(x, y, pointer, button);
			}

			@Override
			public boolean tap(float x, float y, int count, int button) {
				// The tap count is not passed on, and pointer is always 0 whichever finger tapped.
				return handler.touchUp(x, y, 0, button);
			}

			@Override
			public boolean longPress(float x, float y) {
				return handler.longPress(x, y);
			}

			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				return handler.fling(velocityX, velocityY, button);
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				return handler.pan(x, y, deltaX, deltaY);
			}

			@Override
			public boolean zoom(float initialDistance, float distance) {
				return handler.zoom(initialDistance, distance);
			}

			@Override
			public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
					Vector2 pointer2) {
				return handler.pinch(start1.a(initialPointer1.x, initialPointer1.y),
						start2.a(initialPointer2.x, initialPointer2.y), now1.a(pointer1.x, pointer1.y),
						now2.a(pointer2.x, pointer2.y));
			}
		});
	}

}
