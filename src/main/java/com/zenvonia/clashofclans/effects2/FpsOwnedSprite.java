/*
 * Draws a region with a pivot and an angle at the fixed start point given to setup. Its size is
 * q() times progress times 0.67. Each tick still updates progress through the clamped mapping, but
 * drawX and drawY are not used for placement. setOwner records a Troop, and update drops it.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.enemy.troop.Troop;

public class FpsOwnedSprite extends FpsTargetedSprite {

    private float startX;

    private float startY;

    private Troop owner;

    private float regionWidth = 0.0f;

    private float regionHeight = 0.0f;

    private float pivotX = 0.5f;

    private float pivotY = 0.5f;

    private l sprite = new l();

    /**
     * pointX and pointY are passed to sprite.d and reused when drawing, as fractions of the region
     * size.
     */
    public void setup(BattleController controller, k region, float posX, float posY, float pointX, float pointY, float regionAngle) {
        super.bind(controller);
        startX = posX;
        startY = posY;
        pivotX = pointX;
        pivotY = pointY;
        this.setRegion(region, pointX, pointY, regionAngle);
        m(1.0f);
    }

    /**
     * A null region keeps the previous width and height, while the angle and pivot are still
     * applied.
     */
    public void setRegion(k region, float pointX, float pointY, float regionAngle) {
        sprite.a(region);
        sprite.a(regionAngle);
        sprite.d(pointX, pointY);
        if (region != null) {
            regionWidth = region.g;
            regionHeight = region.h;
        }
    }

    public void setOwner(Troop troop) {
        this.owner = troop;
    }

    @Override
    public void a(float delta) {
        super.advance(delta);
        updateTarget(j(), k(), scale);
    }

    @Override
    public void a(h batch, float parentAlpha) {
        float scaleX = q();
        // Subtracts the pivot share of the scaled size. Pivot 0.5, width 90, progress 1 and q() 1
        // give 0.5 * 0.67 * 90 ≈ 30.15 to the left of startX.
        float offsetX = startX - pivotX * 0.67f * regionWidth * progress * scaleX;
        float offsetY = startY - pivotY * 0.67f * regionHeight * progress * scaleX;
        sprite.b(offsetX, offsetY);
        sprite.b(scaleX * progress * 0.67f);
        sprite.b(1.0f, 1.0f, 1.0f, t().a);
        sprite.a(batch, parentAlpha);
    }

    /**
     * Runs the base reset, then clears the owner reference so this effect no longer holds the
     * Troop.
     */
    @Override
    public void update() {
        super.update();
        e();
        if (owner != null) {
            owner = null;
        }
    }
}
