/*
 * Plays a one-shot burst of a core sprite and six spark sprites. restartBurst calls e() on each
 * sprite and zeroes the fourth color argument. It then gives each spark a random scale plus
 * endDistance and angle values from ranges tied to its index, and attaches fresh actions.
 * resetBurst does the same clearing and zeroing without starting new motion. stopAll additionally
 * calls e() on the group itself and leaves colors untouched.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.f;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class SparkBurst extends ActorGroup {
    private SpriteActor core;
    private SpriteActor[] sparks;

    public SparkBurst() {
        setup();
        addSparks();
        a(n.disabled);
    }

    public void setup() {
        createCore();
        createSparks();
    }

    public void createCore() {
        core = new SpriteActor();
        core.m(2f);
        core.a(n.disabled);
    }

    public void createSparks() {
        sparks = new SpriteActor[6];
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i] = new SpriteActor();
            sparks[i].a(n.disabled);
        }
    }

    public void addSparks() {
        for (int i = 0, len = sparks.length; i < len; i++) {
            b(sparks[i]);
        }
        // The core is added after all six sparks, so it comes last among the children.
        b(core);
    }

    public void setTextures(p core, p sparkRegion) {
        // All six sparks share the one sparkRegion passed in.
        this.core.setTexture(core);
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i].setTexture(sparkRegion);
        }
    }

    public void resetBurst() {
        stopCore();
        stopSparks();
        setCoreAlpha(0f);
        setSparkAlpha(0f);
    }

    public void restartBurst() {
        stopCore();
        stopSparks();
        setCoreAlpha(0f);
        setSparkAlpha(0f);
        randomizeSparks();
        applyCoreMotion();
        applySparkMotion();
    }

    public void stopCore() {
        core.e();
    }

    public void stopSparks() {
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i].e();
        }
    }

    public void setCoreAlpha(float alpha) {
        com.badlogic.gdx.graphics.b_2 color = core.t();
        // Keeps the r, g and b from t() and replaces only the fourth argument. setSparkAlpha does
        // the same for each spark.
        core.b(color.r, color.g, color.b, alpha);
    }

    public void setSparkAlpha(float alpha) {
        for (int i = 0, len = sparks.length; i < len; i++) {
            com.badlogic.gdx.graphics.b_2 color = sparks[i].t();
            sparks[i].b(color.r, color.g, color.b, alpha);
        }
    }

    public void randomizeSparks() {
        float startDistance;
        float endDistance;
        float angle;
        float scaleX;
        for (int i = 0, len = sparks.length; i < len; i++) {
            startDistance = 0f;
            endDistance = 0f;
            angle = 0f;
            scaleX = 1f;
            // Each index has its own ranges. For example, spark 2 gets endDistance 200-280 and
            // angle 180-210, and spark 5 gets angle 5-10.
            if (i == 0) {
                scaleX = MathUtils.random(2f, 3f);
                endDistance = MathUtils.random(40f, 130f);
                angle = MathUtils.random(250f, 270f);
            } else if (i == 1) {
                scaleX = MathUtils.random(0.8f, 1f);
                endDistance = MathUtils.random(30f, 150f);
                angle = MathUtils.random(190f, 220f);
            } else if (i == 2) {
                scaleX = MathUtils.random(1f, 1.2f);
                endDistance = MathUtils.random(200f, 280f);
                angle = MathUtils.random(180f, 210f);
            } else if (i == 3) {
                scaleX = MathUtils.random(1.2f, 1.3f);
                endDistance = MathUtils.random(180f, 240f);
                angle = MathUtils.random(100f, 130f);
            } else if (i == 4) {
                scaleX = MathUtils.random(1.3f, 1.6f);
                endDistance = MathUtils.random(20f, 110f);
                angle = MathUtils.random(80f, 110f);
            } else if (i == 5) {
                scaleX = MathUtils.random(1.4f, 1.8f);
                endDistance = MathUtils.random(20f, 160f);
                angle = MathUtils.random(5f, 10f);
            }
            // endDistance and angle go to a(...) as its two arguments; the scale goes to m(...).
            sparks[i].a(endDistance, angle);
            sparks[i].m(scaleX);
        }
    }

    public void applyCoreMotion() {
        core.a(createCoreAction());
    }

    public void applySparkMotion() {
        for (int i = 0, len = sparks.length; i < len; i++) {
            sparks[i].a(createSparkAction(i));
        }
    }

    public com.badlogic.gdx.f.a.a_2 createCoreAction() {
        return a_2.a(a_2.c(0.1f), a_2.d(0.4f), a_2.b(0.1f));
    }

    public com.badlogic.gdx.f.a.a_2 createSparkAction(int i) {
        // Each spark draws its own duration from 0.4 to 0.6, and the move distance scales with it.
        // At 0.5, spark 0 moves 60 to 75.
        float duration = MathUtils.random(0.4f, 0.6f);
        float endDistance = 0f;
        if (i == 0) {
            endDistance = MathUtils.random(120f * duration, 150f * duration);
        } else if (i == 1) {
            endDistance = MathUtils.random(60f * duration, 80f * duration);
        } else if (i == 2) {
            endDistance = MathUtils.random(60f * duration, 80f * duration);
        } else if (i == 3) {
            endDistance = MathUtils.random(80f * duration, 100f * duration);
        } else if (i == 4) {
            endDistance = MathUtils.random(100f * duration, 120f * duration);
        } else {
            endDistance = MathUtils.random(80f * duration, 100f * duration);
        }

        com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.1f);
        // holdAlpha is duration - 0.2, so 0.1 + hold + 0.1 equals the move's duration and both end
        // together. The minimum duration of 0.4 leaves a hold of 0.2.
        d holdAlpha = a_2.d(duration - 0.2f);
        com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.1f);
        f move = a_2.b(0, endDistance, duration);

        return a_2.b(
                a_2.a(fadeIn, holdAlpha, fadeOut),
                move
        );
    }

    public void stopAll() {
        // Unlike resetBurst, stopAll also calls e() on the group and does not change any color.
        e();
        stopCore();
        stopSparks();
    }
}
