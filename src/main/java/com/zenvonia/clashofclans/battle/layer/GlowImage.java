/*
 * Re-poses an image each time it is shown. setupGlow runs e(), then applyGlowColor, applyGlowScale
 * and centerGlow in that order. refreshGlow repeats that setup and then attaches the action from
 * createGlowAction. A null region skips the centering step.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.newbie.ui.TextureImage;

public class GlowImage extends TextureImage {

	public void setupGlow() {
		e();
        applyGlowColor();
        applyGlowScale();
        centerGlow();
	}

    private void applyGlowColor() {
        b(1f, 1f, 1f, 0f);
    }

    private void applyGlowScale() {
        f(3f, 3f);
    }

    // Centers the region on an 800x480 screen, raised by 80, with the origin in its middle.
    private void centerGlow() {
        k region = getRegion();
        if(region != null) {
            float w = region.g;
            float h = region.h;
            // For a 200x100 region this gives (800 - 200) / 2 = 300 and (480 - 100) / 2 + 80 =
            // 270.
            a((800 - w) * 0.5f, (480 - h) * 0.5f + 80);
            e(w * 0.5f, h * 0.5f);

        }
    }

	public void refreshGlow() {
		setupGlow();
		a(createGlowAction());
	}

	public com.badlogic.gdx.f.a.a_2 createGlowAction() {
        com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.2f);
        n scale = a_2.c(1f, 1f, 0.5f);
        d holdAlpha = a_2.d(1.5f);
        com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.3f);

        scale.a(com.badlogic.gdx.math.Interpolation.pow2In);

        // fadeIn (0.2) and scale (0.5) are combined into one step. holdAlpha (1.5) and fadeOut
        // (0.3) follow it. pow2In is attached only to the scale step.
        return a_2.a(
                a_2.b(fadeIn, scale),
                holdAlpha,
                fadeOut
        );
    }

	public void resetGlow() {
		e();
	}
}
