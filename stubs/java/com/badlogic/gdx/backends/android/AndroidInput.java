package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the backend stand-in (see AndroidApplication): keeps the game's InputProcessor and the
 * state of touches and keys, and hands every touch and key it is sent (by the game view, or by a
 * test) to that processor. Coordinates are in the 800x480 screen. No sensors exist.
 */
public final class AndroidInput extends MockInput {

	static final int MAX_POINTERS = 20;

	private final int[] x = new int[MAX_POINTERS];
	private final int[] y = new int[MAX_POINTERS];
	private final int[] deltaX = new int[MAX_POINTERS];
	private final int[] deltaY = new int[MAX_POINTERS];
	private final boolean[] touched = new boolean[MAX_POINTERS];
	private boolean justTouched = false;
	private final Set<Integer> pressed = new HashSet<Integer>();
	private final Set<Integer> justPressed = new HashSet<Integer>();
	private final Set<Integer> caught = new HashSet<Integer>();
	private long eventTime = 0;
	private InputProcessor processor;

	public boolean touchDown(int screenX, int screenY, int pointer) {
		x[pointer] = screenX;
		y[pointer] = screenY;
		deltaX[pointer] = 0;
		deltaY[pointer] = 0;
		touched[pointer] = true;
		justTouched = true;
		eventTime = System.nanoTime();
		InputProcessor processor = getInputProcessor();
		// libGDX's AndroidInput queues touch and key events and hands them to the processor on the
		// render thread before the next frame. This stub calls the processor at once, on the
		// caller's thread, and returns its answer to the caller.
		return processor != null && processor.touchDown(screenX, screenY, pointer, 0);
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		deltaX[pointer] = screenX - x[pointer];
		deltaY[pointer] = screenY - y[pointer];
		x[pointer] = screenX;
		y[pointer] = screenY;
		eventTime = System.nanoTime();
		InputProcessor processor = getInputProcessor();
		return processor != null && processor.touchDragged(screenX, screenY, pointer);
	}

	public boolean touchUp(int screenX, int screenY, int pointer) {
		x[pointer] = screenX;
		y[pointer] = screenY;
		touched[pointer] = false;
		eventTime = System.nanoTime();
		InputProcessor processor = getInputProcessor();
		return processor != null && processor.touchUp(screenX, screenY, pointer, 0);
	}

	/** True when the game handled the key (or catches it), so the system should not. */
	public boolean keyDown(int keycode) {
		pressed.add(keycode);
		justPressed.add(keycode);
		eventTime = System.nanoTime();
		InputProcessor processor = getInputProcessor();
		boolean handled = processor != null && processor.keyDown(keycode);
		return handled || caught.contains(keycode);
	}

	public boolean keyUp(int keycode) {
		pressed.remove(keycode);
		eventTime = System.nanoTime();
		InputProcessor processor = getInputProcessor();
		boolean handled = processor != null && processor.keyUp(keycode);
		return handled || caught.contains(keycode);
	}

	public boolean keyTyped(char character) {
		InputProcessor processor = getInputProcessor();
		return processor != null && processor.keyTyped(character);
	}

	/** Called after each frame: "just" states and deltas last one frame. */
	void endFrame() {
		justTouched = false;
		justPressed.clear();
		for (int i = 0; i < MAX_POINTERS; i++) {
			deltaX[i] = 0;
			deltaY[i] = 0;
		}
	}

	@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
	@Override public InputProcessor getInputProcessor() { return processor; }
	@Override public int getMaxPointers() { return MAX_POINTERS; }
	@Override public int getX() { return x[0]; }
	@Override public int getX(int pointer) { return x[pointer]; }
	@Override public int getY() { return y[0]; }
	@Override public int getY(int pointer) { return y[pointer]; }
	@Override public int getDeltaX() { return deltaX[0]; }
	@Override public int getDeltaX(int pointer) { return deltaX[pointer]; }
	@Override public int getDeltaY() { return deltaY[0]; }
	@Override public int getDeltaY(int pointer) { return deltaY[pointer]; }
	@Override public boolean justTouched() { return justTouched; }
	@Override public boolean isTouched(int pointer) { return touched[pointer]; }
	/**
	 * Here a touch always reads as full pressure, whereas libGDX reports the pressure Android
	 * measures.
	 */
	@Override public float getPressure() { return touched[0] ? 1 : 0; }
	@Override public float getPressure(int pointer) { return touched[pointer] ? 1 : 0; }
	@Override public boolean isButtonPressed(int button) { return button == 0 && isTouched(); }
	@Override public boolean isKeyPressed(int key) { return key == -1 ? !pressed.isEmpty() : pressed.contains(key); }
	@Override public boolean isKeyJustPressed(int key) { return key == -1 ? !justPressed.isEmpty() : justPressed.contains(key); }
	@Override public long getCurrentEventTime() { return eventTime; }
	@Override public void setCatchBackKey(boolean catchBack) { setCatchKey(4, catchBack); }
	@Override public boolean isCatchBackKey() { return caught.contains(4); }
	@Override public void setCatchMenuKey(boolean catchMenu) { setCatchKey(82, catchMenu); }
	@Override public boolean isCatchMenuKey() { return caught.contains(82); }
	@Override public boolean isCatchKey(int keycode) { return caught.contains(keycode); }

	@Override
	public boolean isTouched() {
		for (boolean t : touched) {
			if (t) return true;
		}
		return false;
	}

	@Override
	public void setCatchKey(int keycode, boolean catchKey) {
		if (catchKey) caught.add(keycode);
		else caught.remove(keycode);
	}
}
