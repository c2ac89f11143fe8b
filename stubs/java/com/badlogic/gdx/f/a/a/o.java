package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code SequenceAction} under its obfuscated name: runs its actions one after another. */
public class o extends i {
	private int index;

	@Override
	public boolean a(float delta) {
		if (index >= actions.size) return true;
		if (actions.get(index).act(delta)) {
			if (a == null) return true;
			index++;
		}
		return index >= actions.size;
	}

	@Override
	public void a() {
		super.a();
		index = 0;
	}
}
