package com.zenvonia.clashofclans.screen.util;

import com.badlogic.gdx.Gdx;

public class ScreenUnits {
    public static float widthRatio(float value) {
        // Scales a length given against an 800-unit reference width by Gdx.graphics.getWidth(); a value of 400
        // yields half of that measure.
        return value * Gdx.graphics.getWidth() / 800.0F;
    }

    public static float scaledOffset(float baseValue, float scaledValue) {
        // Ratio is 0.5 at baseValue 0 and 1.5 at 400, so baseValue 200 with scaledValue 10 gives
        // 10.
        float ratio = 0.5F + baseValue / 400.0F;
        return ratio * scaledValue;
    }

    public static float interpolate(float left, float offset, float right) {
        // Moves from offset toward right by left/4000; left 2000 lands halfway, left 4000 reaches
        // right.
        return offset + (right - offset) * left / 4000.0F;
    }

    public static float reverseInterpolate(float left, float offset, float right) {
        return (offset - right) / 4000.0F * left;
    }

    public static float scaleProportion(float value, float scale) {
        return scale * value / 400.0F;
    }
}
