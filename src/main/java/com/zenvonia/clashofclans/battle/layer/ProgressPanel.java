/*
 * Groups a frame image, a fill image, an AnimatedBar gauge and a label, added in that order, and
 * drives the gauge from a Troop's health. updateWithProgress is the per-tick entry: it calls
 * ensureMinScale and then updateGauge. updateGauge runs the short flash timer started by flash()
 * and sets the gauge ratio from health. wasFlashing holds the previous tick's flashing state, so
 * showGlow runs only on the tick a flash begins.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.battle.sim.Troop;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

public class ProgressPanel extends ActorGroup {
	private TextureImage frame;
	private TextureImage fill;
	private AnimatedBar gauge;
	private LabelActor gaugeLabel;

    protected boolean flashing = false;
    protected boolean wasFlashing = false;

    protected float flashTime = 0;
	
    public ProgressPanel() {
        initParts();
        addParts();
    }

	public void initParts() {
        createFrame();
        createFill();
        createGauge();
        createGaugeLabel();
	}

    public void addParts() {
        b(frame);
        b(fill);
        b(gauge);
        b(gaugeLabel);
    }

    public void createFrame() {
        frame = new TextureImage();
        frame.a(n.disabled);
    }

    public void createFill() {
        fill = new TextureImage();
        fill.a(n.disabled);
        fill.a(20f, 9f);

    }

    public void createGauge() {
        gauge = new AnimatedBar();
        gauge.a(n.disabled);
        gauge.a(21f, 10f);

    }

    public void createGaugeLabel() {
        gaugeLabel = WidgetFactory.createStyledLabel("",
                GameResources.labelStyle,
                0f, 13f,
                127f, 50f,
                0.3888889f, 0.44444445f);
        gaugeLabel.setAlignment(1);
    }

    public void setFrameRegion(k region) {
        frame.setRegion(region);
    }

    public void setFillRegion(k region) {
        fill.setRegion(region);
    }

    public void setGaugeRegion(k region) {
        gauge.setRegion(region);
    }

    public void startFlash() {
        // startFlash and stopFlashing set keepVisible and pass b(...) opposite values.
        // stopFlashing also calls e() first.
        keepVisible = true;
        b(true);
    }
    public void showGlow() {
        e();
        a(a_2.c(0.1f));
    }

    public void hideGlow() {
        e();
        a(a_2.b(0.15f));
    }


    public void ensureMinScale() {
        if (q() <= 0.4f) {
            m(0.4f);
        }
    }

    public void flash(ap sprite) {
        flashing = true;
        // A second flash during a running one resets the timer to 0.05. It does not call showGlow
        // again, because wasFlashing is still true.
        flashTime = 0.05f;
        gaugeLabel.setText(sprite);
    }

    public void updateWithProgress(Troop troop, float dt) {
        ensureMinScale();
        updateGauge(troop, dt);
    }

    public void updateGauge(Troop troop, float dt) {
        if(flashing) {
            if(!wasFlashing) {
                showGlow();
            }

            // At dt 0.016 the timer goes 0.034, 0.018, 0.002, then -0.014, so hideGlow runs on the
            // fourth tick.
            flashTime-=dt;

            // The test is strictly below zero, so a timer at exactly 0 keeps flashing for one more
            // tick.
            if(flashTime < 0) {
                flashing = false;
                hideGlow();
            }
        }

        wasFlashing = flashing;

        // A null troop leaves the gauge ratio as it was; only the flash logic runs.
        if(troop != null) {
            float ratio;
            int maxHealth = troop.getMaxHealth();
            // Health 30 of 120 gives 0.25. Values outside 0..1 are clamped below before reaching
            // the gauge.
            ratio = troop.getHealth() / (float) maxHealth;
            if(ratio <= 0) ratio = 0;
            if(ratio >= 1) ratio = 1;

            gauge.setRatio(ratio);
        }
    }

    @Override
    public void a(h batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    public void stopFlashing() {
        e();
        keepVisible = false;
        b(false);
    }
}
