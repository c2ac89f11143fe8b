/*
 * A TextureImage for NumberRoller whose createPulseAction chains a fixed start, a step toward (1,
 * 1) with 0.3 and pow3In easing, and a closing group built from 0.8, 0.2 and 0.0 with 0.1.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.math.Interpolation;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 脉冲指示图
 */
public class PulseIndicator extends TextureImage {

	public PulseIndicator() {
		m(0.5f);
		a(n.disabled);
	}
	
	public void reset() {
		e();
		b(1, 1, 1, 0);
	}
	
	public com.badlogic.gdx.f.a.a_2 createPulseAction() {
		i initial = a_2.b(
				a_2.a(1.0f),
				a_2.b(0, 0));
		
		com.badlogic.gdx.f.a.a.n scaleAction = a_2.c(1.0f, 1.0f, 0.3f);
		scaleAction.a(Interpolation.pow3In);
		
		return a_2.a(
				initial,
				scaleAction,
				a_2.a(
						a_2.c(0.8f, 0.8f, 0.1f),
						a_2.d(0.2f),
						a_2.d(0.0f, 0.1f)));
	}
}
