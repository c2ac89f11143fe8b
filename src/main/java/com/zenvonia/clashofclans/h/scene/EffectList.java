/*
 * Keeps a list of active effect badges, advancing and drawing them each frame, and hands each one
 * that has gone inactive back to the owning scene for recycling. Both the update loop and the
 * clear loop depend on the scene's removeActor taking the effect out of this list.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.battle.layer.IconBadge;

public class EffectList {

    /**
     * The array is unordered, so a removal moves the last element into the freed slot.
     */
    private Array<IconBadge> effects = new Array<IconBadge>(false, 6);
    private VillageScene recycler;

    public EffectList(VillageScene recycler) {
        this.recycler = recycler;
    }

    public void add(IconBadge effect) {
        effects.add(effect);
    }

    public void remove(IconBadge effect) {
        effects.removeValue(effect, true);
    }

    public void update(float deltaTime) {
        for (int i = 0; i < effects.size; i++) {
            IconBadge effect = effects.get(i);
            effect.a(deltaTime);
            if (!effect.isActive()) {
                // recycling takes the effect out of this list
                recycler.removeActor(effect);
                // Steps back so the element swapped into this slot is still advanced in the same
                // frame.
                i--;
            }
        }
    }

    public void draw(h batch, float parentAlpha) {
        for (int i = 0, n = effects.size; i < n; i++) {
            IconBadge effect = effects.get(i);
            effect.a(batch, parentAlpha);
        }
    }

    public void clear() {
        // This loop ends only because each removeActor call shrinks the list.
        while (effects.size > 0)
            recycler.removeActor(effects.get(0));
        effects.clear();
    }

    /**
     * Calls e on every effect but leaves them all in the list and never goes through the scene.
     */
    public void dispose() {
        for (int i = 0, n = effects.size; i < n; i++) {
            IconBadge effect = effects.get(i);
            effect.e();
        }
    }

}
