/*
 * Shows a counted amount with a nine-patch frame, shadow image, tint bar, frame-animated glow and
 * label, and rolls the number toward a target. updateTarget starts a label animation from
 * displayValue and marks the counter dirty. While dirty, each b(...) draw reads the label's
 * current value back, sets the tint to displayValue / targetTotal clamped to 0..1 and reformats
 * the text. The frame, tint and shadow offsets stored by the setters are added to the dx, dy
 * passed to a(float, float). The label is drawn only by c(...).
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

public class ResourceCounter extends com.badlogic.gdx.f.a.b_2 {
    private TextureImage shadow;
    private FrameAnimatedSprite glow;
    private NinePatchPanel frame;
    private AnimatedBar tint;
    private LabelActor label;

    public ResourceCounter() {
        glow = new FrameAnimatedSprite();
        shadow = new TextureImage();
        frame = new NinePatchPanel();
        tint = new AnimatedBar();
        label = WidgetFactory.createStyledLabel("", GameResources.labelStyle, 25f, 0f, 325f, 36f, 0.5555556f, 0.5555556f);
        label.setAlignment(1);
    }

    public void setFrameRegion(p region, int left, int right, int top, int bottom) {
        frame.setRegion(region, left, right, top, bottom);
    }

    public void setTintRegion(p region) {
        tint.setRegion(region);
    }

    public void setShadowRegion(k region) {
        shadow.setRegion(region);
    }

    public void setGlowFrames(k[] frames, float delay) {
        glow.setFrames(frames, delay);
    }

    public void setGlowAlpha(float alpha) {
        glow.setHoldTime(alpha);
    }

    private float frameX, frameY;

    public void setPanelPosition(float x, float y) {
        frameX = x;
        frameY = y;
    }

    private float tintX, tintY;

    public void setIconPosition(float x, float y) {
        tintX = x;
        tintY = y;
    }

    private float shadowX, shadowY;

    public void setRibbonPosition(float x, float y) {
        shadowX = x;
        shadowY = y;
    }

    void setLabelBatch(ap batch) {
        label.setText(batch);
    }

    void setTintAmount(float amount) {
        tint.setRatio(amount);
    }

    private boolean dirty = true;
    private int displayValue = 0;
    private int targetValue = 0;
    private int targetTotal = 0;

    /**
     * Replaces the targets without starting an animation or setting dirty.
     */
    public void setTarget(int value, int total) {
        targetValue = value;
        targetTotal = total;
    }

    /**
     * Writes the same number to the field and the label, so the next syncDisplayValue reads it
     * back unchanged. It does not set dirty.
     */
    public void setDisplayValue(int display) {
        displayValue = display;
        label.setValue(display);
    }

    public void updateTarget(int value, int total) {
        // Only a change in value or total animates. animateTo runs before the targets are
        // overwritten and starts from the current displayValue.
        if (targetValue != value || targetTotal != total) {
            animateTo(value, total);
            targetValue = value;
            targetTotal = total;
            dirty = true;
        }
    }

    public void animateTo(int value, int total) {
        float dt = 0f;
        if (value >= displayValue) {
            // Going from 100 to 125 gives 25 / 50 = 0.5 and a duration of 0.1 + 1.3 * 0.5 = 0.75.
            // Any gap of 50 or more is capped at 1, which gives 1.4.
            dt = (value - displayValue) / 50.0f;
        } else {
            dt = (displayValue - value) / 50.0f;
        }
        dt = dt < 1 ? dt : 1;
        float duration = 0.1f + 1.3f * dt;

        com.badlogic.gdx.f.a.a.h animation = a_2.a(displayValue, value, duration);
        // e() on the label runs before the new animation is attached.
        label.e();
        label.a(animation);
    }

    public void reset() {
        // Forcing dirty makes the next b(...) draw refresh the tint and text even if no value
        // changed.
        dirty = true;
        glow.reset();
    }

    @Override
    public void c(float dWidth, float dHeight) {
        frame.c(dWidth, dHeight);
    }

    @Override
    public void a(float dx, float dy) {
        // The frame, shadow and tint add their stored offsets to dx and dy. The label and glow
        // receive dx and dy unchanged.
        frame.a(frameX + dx, frameY + dy);
        shadow.a(shadowX + dx, shadowY + dy);
        tint.a(tintX + dx, tintY + dy);
        label.a(dx, dy);
        glow.a(dx, dy);
    }

    @Override
    public void a(float delta) {
        label.a(delta);
        glow.advance(delta);
    }

    @Override
    public void a(h batch, float parentAlpha) {
        frame.b(batch, parentAlpha);
        shadow.b(batch, parentAlpha);
        tint.b(batch, parentAlpha);
        glow.a(batch, parentAlpha);
    }

    @Override
    public void b(h batch, float parentAlpha) {
        if (dirty) {
            // The label's animated value is the source of truth while rolling, so it is copied
            // into displayValue before use.
            syncDisplayValue();

            // Displaying 30 of a total of 120 sets the tint to 0.25.
            setTintAmount(MathUtils.clamp(displayValue / (float) targetTotal, 0f, 1f));
            setLabelBatch(TextTemplate.formatInt(displayValue));

            // dirty stays true, and the refresh repeats on every draw, until the rolled value
            // equals targetValue.
            if (displayValue == targetValue) dirty = false;
        }

        // a(batch, ...) then draws the frame, shadow, tint and glow in that order; the label is
        // left to c(...).
        a(batch, parentAlpha);
    }

    public void syncDisplayValue() {
        displayValue = label.getValue();
    }

    @Override
    public void c(h batch, float parentAlpha) {
        label.a(batch, parentAlpha);
    }
}
