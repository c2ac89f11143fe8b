package com.badlogic.gdx.f.a.a;

/** Stand-in for the game's count action under its obfuscated name: counts an int from a start to an end value and hands
 * each value to the actor(b_2.a(int), which a number label overrides). */
public class h extends p {
	int start, end;

	@Override
	protected void b(float percent) {
		a.a(start + Math.round((end - start) * percent));
	}
}
