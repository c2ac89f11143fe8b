/*
 * Builds composite actions for effect actors by combining a_2 helpers with moves delegated to the
 * h.action ActionFactory (fall, parabola, wave and vector move). Most methods pair one movement or
 * scale step with a three-step timed chain. The chain's fractions of the given duration add up to
 * 1, so it ends when the movement ends. Every method is static and the class keeps no state.
 */
package com.zenvonia.clashofclans.actor.factory;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.h.action.VectorMoveAction;
import com.zenvonia.clashofclans.h.action.WaveAction;

public class ActionFactory {
    /**
     * The fall move receives all eight arguments unchanged, and velocityX is also the time base
     * for the trailing chain, split 0.1/0.4/0.5. For example, velocityX 2 gives steps of 0.2, 0.8
     * and 1.0, which add back up to 2.
     */
    public static com.badlogic.gdx.f.a.a_2 createFlyInAction(float startX, float startY, float endY, float endX, float controlX, boolean horizontalFlip, float velocityY, float velocityX) {
        com.badlogic.gdx.f.a.a_2 fallAction = com.zenvonia.clashofclans.h.action.ActionFactory.createFallAction(startX, startY, endY, endX, controlX, horizontalFlip, velocityY, velocityX);
        b_2 fadeIn = a_2.c(velocityX * 0.1F);
        d hold = a_2.d(velocityX * 0.4F);
        b_2 fade = a_2.b(velocityX * 0.5F);
        com.badlogic.gdx.f.a.a_2 fadeSequence = a_2.a(fadeIn, hold, fade);
        return a_2.b(fallAction, fadeSequence);
    }

    public static com.badlogic.gdx.f.a.a_2 createShakeAction(float startX, float startY, float scale, float duration) {
        // The sideways offset uses one MathUtils.random() draw as a coin flip. Below 0.5 it picks
        // the range (-60, -40], otherwise [40, 60), and a second independent draw sets the
        // position inside that range.
        float startOffsetX = MathUtils.random() >= 0.5F ? -40.0F - MathUtils.random() * 20.0F : 40.0F + MathUtils.random() * 20.0F;
        // The upward offset falls in [80, 120) and, with the fixed gravity of -500 and the
        // caller's duration, goes to createParabolaAction.
        float startOffsetY = 80.0F + MathUtils.random() * 40.0F;
        float gravity = -500.0F;
        com.badlogic.gdx.f.a.a_2 parabolaMove = com.zenvonia.clashofclans.h.action.ActionFactory.createParabolaAction(startX, startY, startOffsetX, startOffsetY, gravity, duration);
        n scaleTo = a_2.c(scale, scale, duration);
        // Uses the same 0.1/0.4/0.5 split of duration as createFlyInAction, so duration 1.5 gives
        // 0.15, 0.6 and 0.75.
        b_2 fadeDelay = a_2.c(duration * 0.1F);
        d fadeHold = a_2.d(duration * 0.4F);
        b_2 fadeOut = a_2.b(duration * 0.5F);
        com.badlogic.gdx.f.a.a_2 fadeSequence = a_2.a(fadeDelay, fadeHold, fadeOut);
        return a_2.b(parabolaMove, scaleTo, fadeSequence);
    }

    public static WaveAction createTroopActor(float startX, float startY, float endX, float endY, float gravity, float velocityY, float velocityX) {
        // Forwards every argument in the same order. Here endX comes before endY, while
        // createFlyInAction takes endY first.
        return com.zenvonia.clashofclans.h.action.ActionFactory.createWaveAction(startX, startY, endX, endY, gravity, velocityY, velocityX);
    }

    public static com.badlogic.gdx.f.a.a_2 createScaleAction(float fromX, float fromY, float duration) {
        return a_2.a(fromX, fromY, duration);
    }

    public static com.badlogic.gdx.f.a.a_2 createPopAction(float fadeInDuration, float fadeOutDuration) {
        b_2 fadeIn = a_2.c(fadeInDuration);
        b_2 fadeOut = a_2.b(fadeOutDuration);
        return a_2.a(fadeIn, fadeOut);
    }

    public static com.badlogic.gdx.f.a.a_2 createTimedScale(float startX, float startY, float duration) {
        // Makes exactly the same a_2.a call as createScaleAction.
        return a_2.a(startX, startY, duration);
    }

    public static com.badlogic.gdx.f.a.a_2 createSpinAction(float startX, float fromAngle, float toAngle, float angleDelta, float duration) {
        n grow = a_2.c(angleDelta, angleDelta, duration);
        // angleDelta is passed for both arguments of a_2.c, and the grow step, the
        // fromAngle/toAngle step and the final 0.0 step all use the same duration.
        return a_2.b(grow, a_2.a(fromAngle, toAngle, duration), a_2.d(0.0F, duration));
    }

    public static com.badlogic.gdx.f.a.a_2 createFadeInAction(float scale, float fadeDuration) {
        n grow = a_2.c(scale, scale, fadeDuration);
        return a_2.b(grow, a_2.b(fadeDuration));
    }

    public static com.badlogic.gdx.f.a.a_2 createFadeOutAction(float scale, float fadeDuration) {
        n grow = a_2.c(scale, scale, fadeDuration);
        // The two steps split fadeDuration 10%/90%, taking the value 0.2 first and then 0.0. For
        // example, fadeDuration 2 gives 0.2 and 1.8.
        com.badlogic.gdx.f.a.a_2 fadeDown = a_2.a(a_2.d(0.2F, 0.1F * fadeDuration), a_2.d(0.0F, 0.9F * fadeDuration));
        return a_2.b(grow, fadeDown);
    }

    public static com.badlogic.gdx.f.a.a_2 createPulseAction(float scaleX, float scaleY, float duration) {
        // The first step has zero length and the next two each take half of duration, so the chain
        // lasts exactly duration; 0.8 gives 0, 0.4 and 0.4.
        b_2 quick = a_2.a(0.0F);
        b_2 slow = a_2.c(duration * 0.5F);
        b_2 fast = a_2.b(duration * 0.5F);
        // This step is placed ahead of grow inside speedUp, and grow then takes the full duration
        // on its own.
        com.badlogic.gdx.f.a.a_2 init = a_2.b(1.0F, 1.0F);
        n grow = a_2.c(scaleX, scaleY, duration);
        com.badlogic.gdx.f.a.a_2 speedUp = a_2.a(init, grow);
        com.badlogic.gdx.f.a.a_2 updown = a_2.a(quick, slow, fast);
        return a_2.b(speedUp, updown);
    }

    public static com.badlogic.gdx.f.a.a_2 createComplexAction(
            float x, float y, float offsetX, float offsetY,
            float factorA, float factorB, float targetScaleX, float targetScaleY,
            float targetRotation, float durationRotation) {

        // durationRotation is the single time base for the vector move, the rotation, the
        // three-step chain and the scale. factorA and factorB go only to the move.
        VectorMoveAction vecMove = com.zenvonia.clashofclans.h.action.ActionFactory.createVectorMoveAction(
                x, y, offsetX, offsetY, factorA, factorB, durationRotation);

        l rotate = a_2.c(targetRotation, durationRotation);

        // The chain fractions 0.2 + 0.3 + 0.5 equal 1 of durationRotation: first toward 0.3, then
        // a d step, then toward 0.0. With durationRotation 1 the steps are 0.2, 0.3 and 0.5.
        b_2 phase1 = a_2.d(0.3F, 0.2F * durationRotation);
        d hold = a_2.d(0.3F * durationRotation);
        b_2 phase2 = a_2.d(0.0F, 0.5F * durationRotation);
        com.badlogic.gdx.f.a.a_2 fadeSequence = a_2.a(phase1, hold, phase2);

        n scale = a_2.c(targetScaleX, targetScaleY, durationRotation);

        return a_2.b(vecMove, rotate, fadeSequence, scale);
    }
}
