/*
 * Base for overlay effects that follow a BattleController's view. bind stores the controller,
 * advance adds frame time to elapsed, and updateTarget maps a target point to drawX/drawY and a
 * progress ratio that subclasses use for size. placeAt maps a drawn position back and stores the
 * ratio in scale, which w returns. update clears elapsed, progress and paused so the instance
 * starts fresh. Without a bound controller, both mapping methods return early and leave every
 * field unchanged.
 */
package com.zenvonia.clashofclans.effects2;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c_2;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.battle.controller.BattleController;

public class FpsActor extends b_2 implements Updatable {

    /**
     * Source of all view values; null until bind is called, and while null the mapping methods do
     * nothing.
     */
    protected BattleController target;

    protected float drawX;

    protected float drawY;

    protected float scale;

    /**
     * Seconds added by advance since the last update call; FpsAnimatedSprite reads it to pick
     * frames.
     */
    protected float elapsed = 0.0f;

    /**
     * Ratio of the controller's view X to the width argument, written by updateTarget; this base
     * version does not clamp it.
     */
    protected float progress = 0.0f;
    
    protected boolean paused = false;

    public FpsActor() {
        super();
        a(com.badlogic.gdx.f.a.n.disabled);
        this.m_3 = c_2.FPS_OBJECT;
    }

    public void bind(BattleController controller) {
        this.target = controller;
    }

    /**
     * Passes delta to the superclass a first, then adds it to elapsed.
     */
    public void advance(float delta) {
        super.a(delta);
        elapsed += delta;
    }

    // scales the position toward the view origin by the zoom factor, centred in a 1536-wide view
    public void updateTarget(float targetX, float targetY, float viewWidth) {
        if (target == null) {
            return;
        }
        float viewX = target.getViewX();
        float maxX = target.getViewScale();
        float minX = target.getViewWidth();
        float minY = target.getViewHeight();
        // Worked example: view X 2 over viewWidth 4 gives progress 0.5. With getViewWidth 100 and
        // targetX 300, drawX is 100 + 0.5 * 200 = 200, and getViewScale 1024 then adds (1536 -
        // 1024) / 2 = 256, for 456.
        progress = viewX / viewWidth;
        drawX = minX + progress * (targetX - minX);
        drawY = minY + progress * (targetY - minY);
        drawX += (1536.0f - maxX) * 0.5f;
    }

    // inverse of updateTarget
    public void placeAt(float posX, float posY, float scaleX) {
        if (target == null) {
            return;
        }
        // A zero or negative factor becomes 1, so the divisions below stay finite and keep their
        // sign.
        if (scaleX <= 0.0f) {
            scaleX = 1.0f;
        }
        float viewX = target.getViewX();
        float maxX = target.getViewScale();
        float minX = target.getViewWidth();
        float minY = target.getViewHeight();
        // Removes the horizontal centring shift first, then divides the offset from the view point
        // by scaleX.
        this.d_3 = minX + (posX - minX - (1536.0f - maxX) * 0.5f) / scaleX;
        this.e_3 = minY + (posY - minY) / scaleX;
        a(this.d_3, this.e_3);
        // Subclasses later pass scale to updateTarget as the divisor, so with an unchanged,
        // non-zero view X the progress comes back as scaleX.
        this.scale = viewX / scaleX;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isPaused() {
        return paused;
    }
    
    /**
     * Base effects never report themselves active; subclasses override this.
     */
    public boolean isActive() {
        return false;
    }

    public float getDrawX() {
        return drawX;
    }

    @Override
    public float w() {
        return scale;
    }

    /**
     * Resets per-use state; because elapsed returns to zero, any animation keyed to it restarts.
     */
    @Override
    public void update() {
        e();
        a(com.badlogic.gdx.f.a.n.disabled);
        elapsed = 0.0f;
        progress = 0.0f;
        paused = false;
    }
}
