/*
 * Common base for the region effects. It clamps progress to [0, 1] during mapping, lets setTarget
 * set position and scale directly, and reports itself active while d().b is positive.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.math.MathUtils;

public class FpsTargetedSprite extends FpsActor {

    /**
     * maxX becomes scale, which subclasses later pass to updateTarget as the divisor.
     */
    public void setTarget(float posX, float posY, float maxX) {
        this.d_3 = posX;
        this.e_3 = posY;
        a(this.d_3, this.e_3);
        this.scale = maxX;
    }

    @Override
    public void updateTarget(float halfWidth, float halfHeight, float maxZoom) {
        if (target == null) {
            return;
        }
        float scale = target.getViewX();
        float maxX = target.getViewScale();
        float minX = target.getViewWidth();
        float minY = target.getViewHeight();
        // Clamping keeps draw positions between the view point and the target. A view X of 6 over
        // maxZoom 4 gives 1.5, which is cut to 1, so drawX equals the target X plus the centring
        // shift.
        progress = scale / maxZoom;
        progress = MathUtils.clamp(progress, 0.0f, 1.0f);
        drawX = minX + progress * (halfWidth - minX);
        drawY = minY + progress * (halfHeight - minY);
        drawX += (1536.0f - maxX) * 0.5f;
    }

    @Override
    public float v() {
        return scale;
    }

    @Override
    public boolean isActive() {
        return d().b > 0;
    }

    @Override
    public void update() {
        super.update();
    }
}
