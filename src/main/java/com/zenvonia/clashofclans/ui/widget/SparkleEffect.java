/*
 * Animates a glow sprite on a loop driven by elapsed time in act. It travels from (1200,-200) to
 * the target over 0.5 s, holds there with three sparkles visible from 0.6 s to 3.1 s, then travels
 * to (700,-200) while fading out over 0.5 s. After 3.6 s, elapsed resets and every sparkle action
 * is restarted, so the cycle repeats. Sparkle pulses are action sequences installed by reset, and
 * setOffset and the layout presets change only the point the glow moves to and from.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Glow that flies in, shows pulsing sparkles, then flies out while fading.
 */
public class SparkleEffect extends ActorGroup {
    private SpriteActor[] sparkles;
    private SpriteActor glow;
    private GameResources config;
    /**
     * Seconds into the current cycle; setting it to 0 restarts the fly-in.
     */
    private float elapsed = 0;
    private float targetX = 1248f, targetY = 610f;

    public SparkleEffect(GameResources assets) {
        config = assets;
        glow = new SpriteActor(assets.glowStartRegion);
        sparkles = new SpriteActor[3];
        for (int i = 0; i < sparkles.length; i++) {
            sparkles[i] = new SpriteActor(assets.sparkleRegion);
            if (assets.sparkleRegion == null) return;
            float width = assets.sparkleRegion.getRegionWidth();
            float height = assets.sparkleRegion.getRegionHeight();
            sparkles[i].setSize(width, height);
            sparkles[i].setImageSize(width, height);
            sparkles[i].setOrigin(width * 0.5F, height * 0.5F);
            sparkles[i].setPosition(25, 130);
            addActor(sparkles[i]);
        }
        addActor(glow);
    }

    public void reset() {
        elapsed = 0.0F;
        for (int i = 0, n = sparkles.length; i < n; i++) {
            sparkles[i].clearActions();
            // Each sparkle gets a fresh action delayed by its index, so pulses begin at 0, 0.3 and
            // 0.6 s.
            sparkles[i].addAction(createSparkleAction(i));
        }
    }

    @Override
    public void act(float delta) {
        // Children act before elapsed advances, so sparkle actions receive this frame's delta
        // whichever phase is chosen below.
        super.act(delta);
        elapsed += delta;
        float animDuration = 0.5F;
        // glow intro
        if (elapsed < 0.6F) {
            setGlowRegion(config.glowStartRegion);
            setSparklesVisible(false);
            // Example with target (1248,610): at 0.25 s the factor is 0.5, placing the group at
            // (1224,205); from 0.5 to 0.6 s the clamp holds it at the target.
            float factor = elapsed / 0.5F;
            if (factor < 1.0F) {
            } else {
                factor = 1.0F;
            }
            setPosition(1200.0F + (targetX - 1200.0F) * factor, -200.0F + factor * (targetY - -200.0F));
            setColor(1.0F, 1.0F, 1.0F, 1.0F);
        } else if (elapsed >= 0.6F
                && elapsed <= 3.1F) {
            setGlowRegion(config.glowRegion);
            setSparklesVisible(true);
            setColor(1.0F, 1.0F, 1.0F, 1.0F);
        } else if (elapsed > 3.1F
                && elapsed < 3.6F) {
            setGlowRegion(config.glowRegion);
            setSparklesVisible(false);
            // Subtracting 3.1 in total makes the factor start at 0; at 3.35 s it is 0.5, giving
            // (974,205) and alpha 0.5 for target (1248,610).
            float factor = (elapsed - 0.5F - 0.1F - 2.5F) / animDuration;
            if (factor < 1.0F) {
            } else {
                factor = 1.0F;
            }
            setPosition((targetX + (700.0F - targetX) * factor), (targetY + (-200.0F - targetY) * factor));
            setColor(1.0F, 1.0F, 1.0F, 1.0F - factor);
        } else {
            elapsed = 0.0F;
            // restart rewinds each sequence, including its initial delay, so the sparkles are
            // staggered again on the next cycle.
            finishActions();
        }

    }

    public void finishActions() {
        for (int i = 0; i < sparkles.length; i++) {
            Array<Action> set = sparkles[i].getActions();
            for (int j = 0, n = set.size; j < n; j++) {
                Action action = set.get(j);
                action.restart();
            }
        }
    }

    public void setSparklesVisible(boolean visible) {
        for (int i = 0; i < sparkles.length; i++) {
            sparkles[i].setVisible(visible);
        }
    }

    public void setGlowRegion(p region) {
        glow.setTexture(region);
    }

    public void setOffset(float x, float y) {
        // Moves the target by (-58,-160) from the given point; e.g. (300,400) gives (242,240).
        targetX = x + -58.0F;
        targetY = y + -160.0F;
    }

    public void useLayoutLarge() {
        targetX = 1080.0F;
        targetY = 520.0F;
    }

    public void useLayoutMedium() {
        targetX = 940.0F;
        targetY = 660.0F;
    }

    public Action createSparkleAction(int index) {
        SequenceAction sparkleAnim = Actions.sequence(Actions.delay(0.3F * index),
                Actions.forever(Actions.sequence(Actions.parallel(Actions.color(Color.WHITE), Actions.scaleTo(0.4F, 0.4F)),
                        Actions.parallel(Actions.scaleTo(2.2F, 2.2F, 0.9F), Actions.fadeOut(0.9F)))));
        sparkleAnim.restart();
        return sparkleAnim;
    }

    public void resetSparkles() {
        for (int i = 0, n = sparkles.length; i < n; i++) {
            // Removes the pulses without replacing them; the sparkles keep their last scale and
            // color until reset installs new actions.
            sparkles[i].clearActions();
        }
    }
}
