/*
 * Owns two TextureImages placed at (0, 340) and (724, 340), and forwards a(delta) and both draw
 * overrides straight to them, left first. The pulse methods queue createPulseAction only while
 * d().b, read as actionCount, is zero or less, so a call does nothing while that value is above
 * zero. The reset methods call e and then queue a_2.b(0.2f).
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.TextureImage;

public class ShineOverlay extends b_2 {
	
	private TextureImage leftShine;
	private TextureImage rightShine;
	
	public ShineOverlay() {
		initLeft();
		initRight();
	}
	
	public void initLeft() {
		leftShine = new TextureImage();
		leftShine.a(0, 340);
	}
	
	public void initRight() {
		rightShine = new TextureImage();
		rightShine.a(724, 340);
	}
	
	public void resetAlpha() {
		leftShine.b(1, 1, 1, 0);
		rightShine.b(1, 1, 1, 0);
	}
	
	public void pulseLeft() {
		int actionCount = leftShine.d().b;
		
		if (actionCount <= 0) {
			float leftAlpha = leftShine.t().a;
			leftShine.a(createPulseAction(leftAlpha));
		}
	}
	
	public void resetLeft() {
		leftShine.e();
		leftShine.a(a_2.b(0.2f));
	}
	
	public void pulseRight() {
		int actionCount = rightShine.d().b;
		
		if (actionCount <= 0) {
			float rightAlpha = rightShine.t().a;
			rightShine.a(createPulseAction(rightAlpha));
		}
	}
	
	public void resetRight() {
		rightShine.e();
		rightShine.a(a_2.b(0.2f));
	}
	
	private com.badlogic.gdx.f.a.a_2 createPulseAction(float alpha) {
		if (alpha <= 0.0f) {
			alpha = 0.0f;
		}
		
		if (alpha >= 1.0f) {
			alpha = 1.0f;
		}
	
		// After alpha is clamped to 0..1, the first step shrinks as alpha rises: alpha 0.4 gives
		// (1 - 0.4) × 0.5 = 0.3, and alpha 1 gives 0.
		float firstTarget = alpha;
		float firstDuration = ((1.0f - firstTarget) * 0.5f);
		
		return a_2.a(
				a_2.d(1, firstDuration),
				a_2.b(
						a_2.a(
								a_2.d(0.5f, 1.0f),
								a_2.d(1.0f, 1.0f))));
	}
	
	public void setTextures(k leftRegion, k rightRegion) {
		leftShine.setRegion(leftRegion);
		rightShine.setRegion(rightRegion);
	}

	@Override
	public void a(float delta) {
		leftShine.a(delta);
		rightShine.a(delta);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		leftShine.a(batch, parentAlpha);
		rightShine.a(batch, parentAlpha);
	}
	
	/**
	 * b delegates to a, so both entry points pass the same batch and parentAlpha to leftShine and
	 * then rightShine.
	 */
	@Override
	public void b(h batch, float parentAlpha) {
		a(batch, parentAlpha);
	}
}
