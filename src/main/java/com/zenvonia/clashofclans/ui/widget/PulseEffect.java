/*
 * Turns per-frame deltas into a repeating two-second cycle: a(dt) forwards to step, which maps
 * elapsed time to a phase and the phase to a value in 0..1 passed as b's last argument. The four
 * setters change the fields step reads on its next call.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.newbie.ui.TextureImage;

/**
 * Image whose alpha fades in and out in a repeating cycle.
 */
public class PulseEffect extends TextureImage {
    private float offset = 0.0f;
    private float lowThreshold = 0.7f;
    private float cycleLength = 2.0f;
    private float elapsed = 0.0f;
    private float peakAlpha = 1.0f;
    private float minAlpha = 0.0f;
    private float midpoint = 1.0f;

    @Override
    public void a(float dt) {
        step(dt);
    }

    public void step(float dt) {
        elapsed = elapsed + dt;

        // Wraps to zero rather than subtracting, so any time past 2.0 is dropped.
        if (elapsed > 2.0f) {
            elapsed = 0.0f;
        }

        float fraction = elapsed / 2.0f;
        // With the defaults (offset 0, lowThreshold 0.7, cycleLength 2), the phase runs from 0 to
        // 1.3.
        float phase = offset + (cycleLength - lowThreshold) * fraction;

        if (phase > cycleLength) {
            phase = phase + lowThreshold - cycleLength;
            m(phase);
        } else {
            m(phase);
        }

        float alpha;
        if (phase >= lowThreshold && phase < midpoint) {
            alpha = phase / midpoint;
        } else {
            // Falls linearly from peakAlpha at midpoint to minAlpha at cycleLength. With the
            // defaults, a phase of 1.5 gives 0.5, and a phase of 0.3 gives 1.7, which the clamp
            // below cuts to 1.
            alpha = minAlpha + (peakAlpha - minAlpha) * (1.0f - (phase - midpoint) / (cycleLength - midpoint));
        }

        if (alpha < 0.0f) {
            alpha = 0.0f;
        }

        float brightness = alpha > 1.0f ? 1.0f : alpha;
        b(1.0f, 1.0f, 1.0f, brightness);
    }

    public void setOffset(float value) {
        offset = value;
    }

    public void setMidpoint(float value) {
        midpoint = value;
    }

    public void setLowThreshold(float value) {
        lowThreshold = value;
    }

    public void setCycleLength(float value) {
        cycleLength = value;
    }
}
