package com.badlogic.gdx;

/**
 * Stand-in for libGDX's InputMultiplexer under the obfuscated name: a(processor) adds a processor,
 * a(keycode) is keyDown (handed on to the processors unless a subclass overrides it).
 */
public class p extends InputMultiplexer {
	@Override
	public boolean keyDown(int keycode) {
		return a(keycode);
	}

	/** keyDown */
	public boolean a(int keycode) {
		return super.keyDown(keycode);
	}

	/** addProcessor */
	public void a(InputProcessor processor) {
		addProcessor(processor);
	}
}
