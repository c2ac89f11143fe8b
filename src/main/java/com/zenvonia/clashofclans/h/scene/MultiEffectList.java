/*
 * Tracks bounce, shadow and scaled effects in three separate lists, advancing and drawing each
 * list in turn. Any effect that has gone inactive is handed back to the owning scene for
 * recycling. The scene's removeActor is expected to take the effect out of its matching list, and
 * both the update loops and the clear loops rely on that.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.effects2.BounceEffect;
import com.zenvonia.clashofclans.effects2.ScaledEffect;
import com.zenvonia.clashofclans.effects2.ShadowEffect;

public class MultiEffectList {

    /**
     * The arrays are unordered, so removing an element moves the last one into its slot, which is
     * why the update loops step back one index after a removal.
     */
    private Array<BounceEffect> glowEffects = new Array<BounceEffect>(false, 6);
    private Array<ShadowEffect> trailEffects = new Array<ShadowEffect>(false, 6);
    private Array<ScaledEffect> ringEffects = new Array<ScaledEffect>(false, 6);

    private VillageScene recycler;

    public MultiEffectList(VillageScene recycler) {
        this.recycler = recycler;
    }

    public void addGlow(BounceEffect effect) {
        glowEffects.add(effect);
    }

    public void addRing(ScaledEffect effect) {
        ringEffects.add(effect);
    }

    public void addTrail(ShadowEffect effect) {
        trailEffects.add(effect);
    }

    public void removeGlow(BounceEffect effect) {
        glowEffects.removeValue(effect, true);
    }

    public void removeRing(ScaledEffect effect) {
        ringEffects.removeValue(effect, true);
    }

    public void removeTrail(ShadowEffect effect) {
        trailEffects.removeValue(effect, true);
    }

    /**
     * Lists are updated in glow, trail, ring order, and draw uses the same order, so rings are
     * drawn over trails and glows.
     */
    public void update(float deltaTime) {
        updateGlow(deltaTime);
        updateTrail(deltaTime);
        updateRing(deltaTime);
    }

    private void updateGlow(float deltaTime) {
        for (int i = 0; i < glowEffects.size; i++) {
            BounceEffect effect = glowEffects.get(i);
            effect.a(deltaTime);
            if (!effect.isActive()) {
                recycler.removeActor(effect);
                i--;
            }
        }
    }

    private void updateTrail(float deltaTime) {
        for (int i = 0; i < trailEffects.size; i++) {
            ShadowEffect effect = trailEffects.get(i);
            effect.a(deltaTime);
            if (!effect.isActive()) {
                recycler.removeActor(effect);
                i--;
            }
        }
    }

    private void updateRing(float deltaTime) {
        for (int i = 0; i < ringEffects.size; i++) {
            ScaledEffect effect = ringEffects.get(i);
            effect.a(deltaTime);
            if (!effect.isActive()) {
                recycler.removeActor(effect);
                i--;
            }
        }
    }

    public void draw(h batch, float parentAlpha) {
        for (int i = 0, n = glowEffects.size; i < n; i++) {
            BounceEffect effect = glowEffects.get(i);
            effect.a(batch, parentAlpha);
        }

        for (int i = 0, n = trailEffects.size; i < n; i++) {
            ShadowEffect effect = trailEffects.get(i);
            effect.a(batch, parentAlpha);
        }

        for (int i = 0, n = ringEffects.size; i < n; i++) {
            ScaledEffect effect = ringEffects.get(i);
            effect.a(batch, parentAlpha);
        }
    }

    public void clear() {
        // This loop ends only if removeActor shrinks glowEffects, so the clear that follows only
        // empties a list that is already empty; the trail and ring loops below depend on the same
        // behaviour.
        while (glowEffects.size > 0)
            recycler.removeActor(glowEffects.get(0));
        glowEffects.clear();

        while (trailEffects.size > 0)
            recycler.removeActor(trailEffects.get(0));
        trailEffects.clear();

        while (ringEffects.size > 0)
            recycler.removeActor(ringEffects.get(0));
        ringEffects.clear();
    }

    /**
     * Calls e on every effect in all three lists without removing any of them or going through the
     * scene.
     */
    public void dispose() {
        for (int i = 0, n = glowEffects.size; i < n; i++) {
            BounceEffect effect = glowEffects.get(i);
            effect.e();
        }
        for (int i = 0, n = trailEffects.size; i < n; i++) {
            ShadowEffect effect = trailEffects.get(i);
            effect.e();
        }
        for (int i = 0, n = ringEffects.size; i < n; i++) {
            ScaledEffect effect = ringEffects.get(i);
            effect.e();
        }
    }

}
