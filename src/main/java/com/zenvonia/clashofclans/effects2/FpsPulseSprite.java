/*
 * Region effect whose own tint is driven by a scripted action sequence. Each setRegion call picks
 * a random start value and step length, then queues a step toward 0.2 followed by a repeating pair
 * of steps to 0.1 and 0.2. Drawing scales the region by 8 times progress on both axes and offsets
 * it by half that size on each axis, so it is centred on the mapped point.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

public class FpsPulseSprite extends FpsTargetedSprite {

    private float regionWidth = 0.0f;

    private float regionHeight = 0.0f;

    private TextureImage sprite = new TextureImage();

    public FpsPulseSprite() {
        a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void setup(BattleController controller, k region) {
        super.bind(controller);
        this.setRegion(region);
    }

    /**
     * Width and height change only for a non-null region, but the action sequence is rebuilt on
     * every call.
     */
    public void setRegion(k region) {
        this.sprite.setRegion(region);
        if (region != null) {
            regionWidth = region.g;
            regionHeight = region.h;
        }
        this.e();
        // fadeTo is random in [0.1, 0.2] and duration random in [2, 20].
        float fadeTo = MathUtils.random(0.1f, 0.2f);
        float duration = MathUtils.random(2.0f, 20.0f);
        // The first step's time is duration times the clamped gap (0.2 - fadeTo) / duration. For
        // example, fadeTo 0.15 and duration 10 give 0.05, while each repeating step uses the full
        // 10.
        this.b(1.0f, 1.0f, 1.0f, fadeTo);
        // fade to 0.2, then pulse between 0.1 and 0.2 forever
        this.a(a_2.a(a_2.d(0.2f, MathUtils.clamp((0.2f - fadeTo) / duration, 0.0f, 1.0f) * duration), a_2.b(a_2.a(a_2.d(0.1f, duration), a_2.d(0.2f, duration)))));
    }

    @Override
    public void a(float delta) {
        super.advance(delta);
        updateTarget(j(), k(), scale);
    }

    @Override
    public void a(h batch, float parentAlpha) {
        // Worked example: progress 0.5 and width 40 give scale 4 and offset 0.5 * 0.5 * 8 * 40 =
        // 80, half the scaled width of 160.
        float offsetX = this.drawX - progress * 0.5f * 8.0f * regionWidth;
        float offsetY = this.drawY - progress * 0.5f * 8.0f * regionHeight;
        sprite.a(offsetX, offsetY);
        sprite.f(progress * 8.0f, progress * 8.0f);
        sprite.a(batch, parentAlpha);
        sprite.a(this.t());
    }

    @Override
    public void update() {
        super.update();
        this.e();
    }
}
