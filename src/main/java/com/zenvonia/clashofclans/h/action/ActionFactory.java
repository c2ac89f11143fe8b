/*
 * Static helpers that each obtain an action of the requested type through the inherited generic
 * a(Class) call, fill its parameters through its own setters, pass the duration to its e method
 * and return it to the caller. None of them computes motion; that happens later in each action's
 * b(percent) as it runs. createShakeAction is the only helper that also calls a() on the action
 * after configuring it.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.f.a.a.a_2;

public class ActionFactory extends a_2 {
    public static FallAction createFallAction(float x, float y, float z,
                                              float velocityX, float velocityY, boolean clampToFloor, float floor, float duration) {
        FallAction action = a(FallAction.class);
        action.setPosition(x, y, z);
        // Setter order here does not matter, since each setter only stores values and nothing is
        // read until b runs.
        action.setClampToFloor(clampToFloor);
        action.setFloor(floor);
        action.setVelocity(velocityX, velocityY);
        action.e(duration);
        return action;
    }

    public static WaveAction createWaveAction(float x, float y, float velocityY, float amplitude, float frequency, float accelerationY, float duration) {
        WaveAction action = a(WaveAction.class);
        action.setOrigin(x, y);
        action.setVelocityY(velocityY);
        action.setAmplitude(amplitude);
        action.setFrequency(frequency);
        action.setAccelerationY(accelerationY);
        action.e(duration);
        return action;
    }

    public static ShakeAction createShakeAction(float x, float y, float duration) {
        ShakeAction action = a(ShakeAction.class);
        action.setRange(x, y);
        action.e(duration);
        // ShakeAction does not override a(), so this runs the inherited a() after the range and
        // duration are set.
        action.a();
        return action;
    }

    public static VectorMoveAction createVectorMoveAction(float fx, float fy, float fz, float tx, float ty, float tz, float duration) {
        VectorMoveAction action = a(VectorMoveAction.class);
        action.setFrom(fx, fy, fz);
        action.setTo(tx, ty, tz);
        action.e(duration);
        return action;
    }

    public static ParabolaAction createParabolaAction(float x, float y, float velocityX, float velocityY, float acceleration, float duration) {
        ParabolaAction action = a(ParabolaAction.class);
        action.setStart(x, y);
        action.setVelocity(velocityX, velocityY);
        action.setAcceleration(acceleration);
        action.e(duration);
        return action;
    }
}
