/*
 * Overrides a(delta) to pass delta to each child from d(), or, while soloEnabled is true, only to
 * the child identical to soloChild; if that child is absent, none receive it.
 */
package com.zenvonia.newbie.ui;

public class SoloActorGroup extends ActorGroup2 {
	
	private com.badlogic.gdx.f.a.a_2 soloChild;
	private boolean soloEnabled = false;
	
	@Override
	public void a(float delta) {
		com.badlogic.gdx.utils.a_2 children = d();
		int count = children.size;
		for (int i = 0, len = count; i < len; ++i) {
			com.badlogic.gdx.f.a.a_2 child = (com.badlogic.gdx.f.a.a_2) children.a(i);
			if (soloEnabled) {
				if (child == soloChild) {
					child.a(delta);
				}
			} else {
				child.a(delta);
			}
		}
	}
	
}
