/*
 * A SpriteActor whose initAnimation calls e, passes 1, 1, 1, 1 to b and queues a sequence of 0.25
 * then (0.0, 0.5); c forwards straight to a.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 脉冲特效精灵
 */
public class PulseSprite extends SpriteActor {
	
	public void initAnimation() {
		e();
		b(1, 1, 1, 1);
		a(a_2.a(a_2.d(0.25f), a_2.d(0.0f, 0.5f)));
	}
	
	@Override
	public void c(h batch, float parentAlpha) {
		a(batch, parentAlpha);
	}
	
	public void resetAnimation() {
		e();
	}

}
