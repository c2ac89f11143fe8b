/*
 * Shows an icon sprite and a nine-patch frame with an integer label, and animates changes of that
 * integer. setValue gives the label a timed action from targetValue to the new value and gives the
 * icon a newly built pulse sequence. After that, each c(batch, ...) call copies the label's
 * integer back into targetValue and reprints it until it equals displayedValue. The other
 * overrides pass their arguments on to the three parts, shifting the icon by the anchor and the
 * label by the label offset.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

public class CounterWidget extends com.badlogic.gdx.f.a.b_2 {
    private TextureImage iconSprite;
    private NinePatchPanel frame;
    private LabelActor valueLabel;

    /**
     * Last value accepted by setValue; c(batch, ...) keeps reprinting the label until the
     * read-back value equals it.
     */
    private int displayedValue;
    /**
     * Integer last read back from the label by syncTarget; animateToValue starts its count from
     * here, not from displayedValue.
     */
    private int targetValue;
    private float anchorX;
    private float anchorY;
    private float labelOffsetX;
    private float labelOffsetY;
    /**
     * The constructor, setValue and reset raise it; only c(batch, ...) lowers it, and only once
     * targetValue equals displayedValue.
     */
    private boolean needsRefresh;

    public CounterWidget() {
        super();
        needsRefresh = true;
        displayedValue = 0;
        targetValue = 0;
        iconSprite = new TextureImage();
        frame = new NinePatchPanel();
        valueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 0, 0, 50.0f, 0.5555556f, 0.5555556f);
        valueLabel.b(1);
    }

    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public void setLabelOffset(float x, float y) {
        this.labelOffsetX = x;
        this.labelOffsetY = y;
    }

    public void setIconRegion(k textureRegion) {
        iconSprite.setRegion(textureRegion);
        if (textureRegion != null) {
            float width = textureRegion.g;
            float height = textureRegion.h;
            iconSprite.e(width * 0.5f, height * 0.5f);
        }
    }

    public void setFrameRegion(p texture, int x, int y, int width, int height) {
        frame.setRegion(texture, x, y, width, height);
    }

    public void setLabelText(ap value) {
        valueLabel.a(value);
    }

    public void refresh() {
        iconSprite.f(1.0f, 1.0f);
        iconSprite.e();
        iconSprite.a(buildPulseAction());
    }

    public void setValue(int newValue) {
        // An unchanged value returns at once, so calling this every frame with the same number
        // restarts nothing.
        if (displayedValue != newValue) {
            animateToValue(newValue);
            refresh();
            displayedValue = newValue;
            needsRefresh = true;
        }
    }

    public void animateToValue(int newValue) {
        int delta;
        final float maxDelta = 100.0f;
        final float minDuration = 0.1f;
        final float durationRange = 1.3f;
        if (newValue >= targetValue) {
            delta = newValue - targetValue;
        } else {
            delta = targetValue - newValue;
        }
        // delta is an int but maxDelta is a float, so this is float division: a change of 50 gives
        // 0.5, and 250 gives 2.5 before the cap below.
        float ratio = delta / maxDelta;
        if (ratio >= 1.0f) {
            ratio = 1.0f;
        }
        // Durations run from 0.1 s for no change to 1.4 s for a change of 100 or more; a change of
        // 50 gives 0.1 + 0.5 * 1.3 = 0.75 s.
        float duration = minDuration + ratio * durationRange;
        com.badlogic.gdx.f.a.a.h countUpAction = a_2.a(targetValue, newValue, duration);
        valueLabel.e();
        valueLabel.a(countUpAction);
    }

    public void reset() {
        needsRefresh = true;
        displayedValue = 0;
        targetValue = 0;
        // Unlike setValue this starts no count action; the raised flag makes the next c(batch,
        // ...) pass print the read-back value.
        valueLabel.a(0);
    }

    @Override
    public void a(float delta) {
        valueLabel.a(delta);
        iconSprite.a(delta);
    }

    @Override
    public void c(float width, float height) {
        frame.c(width, height);
    }

    @Override
    public void a(float x, float y) {
        iconSprite.a(anchorX + x, anchorY + y);
        frame.a(x, y);
        valueLabel.a(labelOffsetX + x, labelOffsetY + y);
    }

    @Override
    public void b(h batch, float itemInfoJava) {
        frame.b(batch, itemInfoJava);
        iconSprite.b(batch, itemInfoJava);
    }

    @Override
    public void c(h batch, float itemInfoJava) {
        // While the flag is raised, the text is rebuilt from the label's integer on every call,
        // not just once.
        if (needsRefresh) {
            syncTarget();
            setLabelText(TextTemplate.formatInt(targetValue));
            if (targetValue == displayedValue) {
                needsRefresh = false;
            }
        }
        valueLabel.a(batch, itemInfoJava);
    }

    public void syncTarget() {
        targetValue = valueLabel.a();
    }

    public void clearEffects() {
        iconSprite.e();
        valueLabel.e();
    }

    /**
     * Builds a new pair on every call: a_2.c(1.2, 1.2, 0.05), then a_2.c(1.0, 1.0, 0.4) with
     * elasticOut, joined by a_2.a. Because of this, refresh never hands the same action object to
     * the icon twice.
     */
    public com.badlogic.gdx.f.a.a_2 buildPulseAction() {
        final float scale = 1.2f;
        final float scaleUp = 1.2f;
        final float scaleDuration = 0.05f;
        n scaleUpAction = a_2.c(scale, scaleUp, scaleDuration);
        final float scaleDown = 1.0f;
        final float scaleDownDuration = 0.4f;
        n scaleDownAction = a_2.c(scaleDown, scaleDown, scaleDownDuration);
        scaleDownAction.a(com.badlogic.gdx.math.Interpolation.elasticOut);
        return a_2.a(scaleUpAction, scaleDownAction);
    }
}
