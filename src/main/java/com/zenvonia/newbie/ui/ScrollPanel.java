/*
 * Scroll view around one content group that keeps two positions per axis. The target (scrollX/Y)
 * is changed by drags, flings and the p/q setters; the shown position (visualX/Y) is eased toward
 * it by a(delta) and turned into content coordinates by placeWidget. The capture listener claims
 * pointer 0, waits out DRAG_SLOP, then takes touch focus from everything else and drags both
 * positions together; release starts a fling that fades over FLING_TIME. Every setter calls C()
 * first so clamping always uses the current sizes.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Shows one content group through its own bounds and lets a finger drag it (with fling) along
 * the axes on which the content is larger than the view. Scroll positions count from the left and
 * from the top of the content. The target position (set by p/q, setScrollX/Y) is what a drag
 * moves; the shown position (r/s) follows it each frame unless set directly.
 */
public class ScrollPanel extends ActorGroup {

	/** A drag shorter than this still lets the touched child have its click. */
	private static final float DRAG_SLOP = 8;
	private static final float FLING_TIME = 1f;

	private final ActorGroup widget;
	private float scrollX, scrollY;
	private float visualX, visualY;
	/**
	 * Largest scroll per axis, the amount by which the content exceeds the view. A value of 0
	 * turns that axis off.
	 */
	private float maxX, maxY;
	private boolean scrollXEnabled, scrollYEnabled;
	private boolean enabled = true;

	/**
	 * touched means pointer 0 is down on the panel; panning means it has passed DRAG_SLOP and is
	 * moving the content.
	 */
	private boolean touched, dragging, panning;
	private float lastX, lastY, downX, downY;
	/**
	 * Last drag speed in scroll units per second, and fling time left, counting down from
	 * FLING_TIME.
	 */
	private float velocityX, velocityY, flingTimer;

	public ScrollPanel(ActorGroup widget) {
		this.widget = widget;
		b(widget);
		addCaptureListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first pointer scrolls, and a new touch-down is refused while one is
				// held.
				if (!enabled || pointer != 0 || touched) {
					return false;
				}
				touched = true;
				panning = false;
				flingTimer = 0;
				downX = lastX = x;
				downY = lastY = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (!touched || pointer != 0) {
					return;
				}
				// Manhattan distance from the touch-down point: moving 5 across and 2 down (7) is
				// still a tap, while 5 and 4 (9) starts panning.
				if (!panning && Math.abs(x - downX) + Math.abs(y - downY) < DRAG_SLOP) {
					return;
				}
				if (!panning) {
					panning = true;
					Stage stage = getStage();
					if (stage != null) {
						// Takes touch focus from other listeners, so the child under the finger
						// gets a cancel instead of a click.
						stage.cancelTouchFocusExcept(this, ScrollPanel.this);
					}
				}
				float dx = x - lastX, dy = y - lastY;
				// Guards the division: 1/60 s is used without a graphics context, and at least
				// 0.001 s is used so a zero frame time cannot blow up the velocity.
				float delta = Math.max(1e-3f, com.badlogic.gdx.Gdx.graphics == null ? 1 / 60f
						: com.badlogic.gdx.Gdx.graphics.getDeltaTime());
				// Signs follow the scroll axes: x scroll grows as the finger moves left and y
				// scroll grows as it moves up. A dx of -6 over 1/60 s gives velocityX 360.
				velocityX = -dx / delta;
				velocityY = dy / delta;
				dragBy(dx, dy);
				lastX = x;
				lastY = y;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0) {
					return;
				}
				if (panning) {
					// Only a real drag starts a fling; a tap leaves the content still.
					flingTimer = FLING_TIME;
				}
				touched = false;
				panning = false;
			}
		});
	}

	private void dragBy(float dx, float dy) {
		if (scrollXEnabled) {
			// Target and shown positions move together while dragging, so the content follows the
			// finger without easing.
			p(scrollX - dx);
			r(scrollX);
		}
		if (scrollYEnabled) {
			q(scrollY + dy);
			s(scrollY);
		}
	}

	/** Measures the content again and keeps the scroll positions inside it. */
	public void C() {
		float width = getWidth(), height = getHeight();
		// content smaller than the view is made to fill it, so its callers' short lists, pushed up by the spare height, sit at the top
		widget.setSize(Math.max(width, widget.getWidth()), Math.max(height, widget.getHeight()));
		// For example, a view 300 high with content 800 gives maxY 500. Content smaller than the
		// view was stretched above, so its max is 0 and that axis is off.
		maxX = Math.max(0, widget.getWidth() - width);
		maxY = Math.max(0, widget.getHeight() - height);
		scrollXEnabled = maxX > 0;
		scrollYEnabled = maxY > 0;
		// Both positions are clamped because a resize can shrink the range under them.
		scrollX = MathUtils.clamp(scrollX, 0, maxX);
		scrollY = MathUtils.clamp(scrollY, 0, maxY);
		visualX = MathUtils.clamp(visualX, 0, maxX);
		visualY = MathUtils.clamp(visualY, 0, maxY);
		placeWidget();
	}

	public void layout() {
		C();
	}

	public void updateLayout() {
		C();
	}

	public void validate() {
		C();
	}

	/**
	 * Maps the shown scroll to the content position. Scrolling right shifts the content left, and
	 * visualY 0 puts its top at the panel top: panel 300, content 800 and visualY 100 give y -400.
	 */
	private void placeWidget() {
		// the content starts at its top
		widget.setPosition(-visualX, getHeight() - widget.getHeight() + visualY);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// A resize changes the range, so the scroll state is clamped again and the content placed
		// again.
		C();
	}

	public void setViewport(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	/** Turns dragging by touch on or off. */
	public void c(boolean enabled) {
		this.enabled = enabled;
		// Turning off mid-drag drops the touch and any fling, so nothing moves once it is
		// disabled.
		if (!enabled) {
			touched = panning = false;
			flingTimer = 0;
		}
	}

	public void setEnabled(boolean enabled) {
		c(enabled);
	}

	/** Target scroll from the left. */
	public void p(float x) {
		// Measures again first so the clamp uses the content's current size.
		C();
		scrollX = MathUtils.clamp(x, 0, maxX);
	}

	/** Target scroll from the top. */
	public void q(float y) {
		C();
		scrollY = MathUtils.clamp(y, 0, maxY);
	}

	/** Shown scroll from the left, at once. */
	public void r(float x) {
		C();
		visualX = MathUtils.clamp(x, 0, maxX);
		placeWidget();
	}

	/** Shown scroll from the top, at once. */
	public void s(float y) {
		C();
		visualY = MathUtils.clamp(y, 0, maxY);
		placeWidget();
	}

	/** Scrolls to x from the left, the shown position gliding there. */
	public void t(float x) {
		p(x);
	}

	public void setScrollX(float x) {
		p(x);
		// Sets target and shown positions together, so there is no glide.
		r(x);
	}

	public void setScrollY(float y) {
		q(y);
		s(y);
	}

	public void scrollTo(float y) {
		q(y);
	}

	public void updateScroll(float y) {
		s(y);
	}

	/** Back to the top left, at once. */
	public void reset() {
		// Stops any fling first; otherwise the next frame would scroll away from the top left
		// again.
		flingTimer = 0;
		setScrollX(0);
		setScrollY(0);
	}

	public void resetScroll() {
		reset();
	}

	public float F() {
		return scrollY;
	}

	public float getScrollY() {
		return scrollY;
	}

	public float G() {
		return visualY;
	}

	public float getViewHeight() {
		return getHeight();
	}

	public float getScrollHeight() {
		return getHeight();
	}

	/** True while a finger drags the content. */
	public boolean J() {
		return panning;
	}

	public boolean isPanning() {
		return panning;
	}

	public boolean isDragging() {
		return panning;
	}

	/** True while the content still moves after a drag. */
	public boolean K() {
		return flingTimer > 0;
	}

	public boolean isFlinging() {
		return flingTimer > 0;
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		if (flingTimer > 0) {
			// Speed fades linearly with the time left: with 0.25 s left, a 400 per second fling
			// moves 100 per second, about 1.67 per frame at 60 fps.
			float alpha = flingTimer / FLING_TIME;
			p(scrollX + velocityX * alpha * delta);
			q(scrollY + velocityY * alpha * delta);
			flingTimer -= delta;
			// Ends early once both axes sit at an edge, which includes axes that cannot scroll
			// because their max is 0.
			if ((scrollX == 0 || scrollX == maxX) && (scrollY == 0 || scrollY == maxY)) {
				flingTimer = 0;
			}
		}
		if (visualX != scrollX || visualY != scrollY) {
			// Covers 12 times the frame time of the remaining gap: at 60 fps each frame closes a
			// fifth of it, frames over 1/12 s jump straight there, and gaps under half a unit
			// snap.
			float step = Math.min(1, delta * 12);
			visualX = Math.abs(scrollX - visualX) < 0.5f ? scrollX : visualX + (scrollX - visualX) * step;
			visualY = Math.abs(scrollY - visualY) < 0.5f ? scrollY : visualY + (scrollY - visualY) * step;
			placeWidget();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Points outside the view miss, so content scrolled out of sight cannot be hit.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
			return null;
		}
		return super.hit(x, y, touchable);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		if (!isVisible()) {
			return;
		}
		batch.flush();
		// Draws under the group's own transform so the clip rectangle and the children use local
		// coordinates from 0 to width and 0 to height.
		applyTransform(batch, computeTransform());
		if (clipBegin(0, 0, getWidth(), getHeight())) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}

}
