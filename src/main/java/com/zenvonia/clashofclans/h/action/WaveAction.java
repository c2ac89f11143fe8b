/*
 * Moves the actor so that x swings around originX as a sine of percent, while y moves from originY
 * with constant velocity and acceleration over d. Unlike the FpsBaseAction subclasses, it extends
 * p directly and writes through a.a.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.f.a.a.p;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.troop.Updatable;

public class WaveAction extends p implements Updatable {
    private float originX, originY;
    private float amplitude = 0;
    private float frequency = 0;

    private float velocityY = 0;
    private float accelerationY = 0;

    public WaveAction() {
    }

    @Override
    protected void b(float percent) {
        float offsetX = originX;
        // frequency counts full cycles over the whole action. With frequency 2, amplitude 5 and
        // percent 0.125 the angle is pi/2, so x is originX + 5.
        float spanX = amplitude * MathUtils.sin(frequency * 3.1415927f * percent * 2.0f);
        offsetX += spanX;

        // Same formula as ParabolaAction's y: originY 0, velocityY 3, accelerationY -2 and d 1
        // give y = 3 - 1 = 2.
        float offsetY = originY + velocityY * d + 0.5f * accelerationY * d * d;
        // The null check lets the action run while no actor is bound, with nothing moved.
        if (a != null)
            a.a(offsetX, offsetY);
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public void setAccelerationY(float accelerationY) {
        this.accelerationY = accelerationY;
    }

    public void setOrigin(float x, float y) {
        this.originX = x;
        this.originY = y;
    }

    @Override
    public void c() {
        super.c();
    }
}
