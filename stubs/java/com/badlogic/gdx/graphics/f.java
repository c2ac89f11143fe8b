package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

/** Stand-in for libGDX's GL interface (GLCommon) under the obfuscated name; calls the served Gdx.gl. */
public class f {
	public void glClearColor(float red, float green, float blue, float alpha) {
		Gdx.gl.glClearColor(red, green, blue, alpha);
	}

	public void glClear(int mask) {
		Gdx.gl.glClear(mask);
	}
}
