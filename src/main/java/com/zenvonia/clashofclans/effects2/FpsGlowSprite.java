/*
 * Draws a single region at the mapped view position, with size set by progress and a floor of 0.3
 * applied after each mapping step. The region is centred horizontally on drawX, so it grows or
 * shrinks about that point.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

public class FpsGlowSprite extends FpsTargetedSprite {

    private float regionWidth = 0.0f;

    private TextureImage sprite = new TextureImage();

    public void setup(BattleController controller, k region) {
        super.bind(controller);
        this.setRegion(region);
    }

    /**
     * Passing null clears nothing from regionWidth; only a non-null region updates it from g.
     */
    public void setRegion(k region) {
        this.sprite.setRegion(region);
        if (region != null) {
            regionWidth = region.g;
        }
    }

    @Override
    public void a(float delta) {
        super.advance(delta);
        updateTarget(j(), k(), scale);
        clampProgress();
    }

    public void clampProgress() {
        if (progress <= 0.3f) {
            progress = 0.3f;
        }
    }

    @Override
    public void a(h batch, float parentAlpha) {
        // Worked example: progress 0.5 and width 80 give scale 0.5 and a start 20 to the left of
        // drawX.
        float offsetX = this.drawX - 0.5f * progress * 1.0f * regionWidth;
        float offsetY = this.drawY;
        sprite.a(offsetX, offsetY);
        sprite.m(progress * 1.0f);
        sprite.b(1.0f, 1.0f, 1.0f, this.t().a);
        sprite.a(batch, parentAlpha);
    }
}
