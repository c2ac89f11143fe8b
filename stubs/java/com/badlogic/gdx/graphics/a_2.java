package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.ah;

/**
 * Stand-in for libGDX's Camera under the obfuscated name, on the served OrthographicCamera (the
 * game only has orthographic cameras). f is the combined matrix; a() updates, a(ah)/b(ah)
 * unproject/project the game's own Vector3.
 */
public class a_2 extends OrthographicCamera {
	public final Matrix4 f = combined;
	private final Vector3 tmp = new Vector3();

	/** update */
	public void a() {
		update();
	}

	/** unproject screen to world coordinates, in place */
	public ah a(ah v) {
		unproject(tmp.set(v.a, v.b, v.c));
		return v.a(tmp.x, tmp.y, tmp.z);
	}

	/** project world to screen coordinates, in place */
	public ah b(ah v) {
		project(tmp.set(v.a, v.b, v.c));
		return v.a(tmp.x, tmp.y, tmp.z);
	}
}
