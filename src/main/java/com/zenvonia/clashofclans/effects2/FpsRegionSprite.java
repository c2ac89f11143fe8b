/*
 * Draws a region rotated by s() and scaled by q() times progress, anchored at 52 percent of its
 * width and 46 percent of its height. Mapping uses w(), which returns scale, as the divisor.
 * update clears the region after the base reset.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.newbie.ui.TextureImage;

public class FpsRegionSprite extends FpsTargetedSprite {

    private float halfWidth = 0.0f;

    private float halfHeight = 0.0f;

    private TextureImage sprite = new TextureImage();

    public FpsRegionSprite() {
        a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void setup(BattleController controller, float posX, float startScale, k region) {
        super.bind(controller);
        this.setRegion(region);
        m(startScale);
    }

    public void setRegion(k region) {
        this.sprite.setRegion(region);
        if (region != null) {
            // Despite the names, these fields hold the full size from g and h. The 0.52 and 0.46
            // fractions given to sprite.e are subtracted again when drawing, so the mapped point
            // lands on that anchor.
            halfWidth = region.g;
            halfHeight = region.h;
            sprite.e(halfWidth * 0.52f, halfHeight * 0.46f);
        }
    }

    @Override
    public void a(float delta) {
        super.advance(delta);
        updateTarget(j(), k(), w());
    }

    @Override
    public void a(h batch, float parentAlpha) {
        float scaleX = q();
        float angle = this.s();
        // Worked example: a 100 by 50 region is shifted 52 left and 23 down from the mapped point.
        float offsetX = this.drawX - halfWidth * 0.52f;
        float offsetY = this.drawY - halfHeight * 0.46f;
        sprite.a(offsetX, offsetY);
        sprite.n(angle);
        sprite.m(scaleX * progress * 1.0f);
        sprite.b(1.0f, 1.0f, 1.0f, t().a);
        sprite.a(batch, parentAlpha);
    }

    @Override
    public void update() {
        super.update();
        sprite.setRegion((k) null);
    }
}
