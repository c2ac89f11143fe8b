/*
 * Maintains three bands of HUD particles, back, middle and front, each capped at its own size and
 * refilled on its own timer. Each update advances every actor and releases to the pool those whose
 * d().b has fallen to zero or below. It then asks the particle manager singleton for at most one
 * new particle per band. Spawned particles enter these lists only through add, and at low graphics
 * quality nothing is advanced, spawned or drawn.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.hud.controls.GameHud;
import com.zenvonia.clashofclans.battle.layer.Layer;
import com.zenvonia.clashofclans.battle.layer.LayeredActor;
import com.zenvonia.clashofclans.pool.PoolWarmer;

public class LayeredEffectList {

    /**
     * Each timer holds the seconds since its band last spawned.
     */
    private float backTimer = 0;
    private float middleTimer = 0;
    private float frontTimer = 0;

    /**
     * The initial capacities match the band caps of 60, 10 and 10. The arrays are unordered, so a
     * removal swaps the last actor into the freed slot.
     */
    private Array<LayeredActor> backEffects = new Array<LayeredActor>(false, 60);
    private Array<LayeredActor> middleEffects = new Array<LayeredActor>(false, 10);
    private Array<LayeredActor> frontEffects = new Array<LayeredActor>(false, 10);
    private GameContext game;

    public LayeredEffectList(GameContext game) {
        this.game = game;
    }

    public void update(float deltaTime, GameHud hud) {
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            updateBack(deltaTime, hud);
            updateMiddle(deltaTime, hud);
            updateFront(deltaTime, hud);
        }
    }

    private void updateBack(float deltaTime, GameHud hud) {
        for (int i = 0; i < backEffects.size; i++) {
            LayeredActor actor = backEffects.get(i);
            actor.a(deltaTime);
            if (actor.d().b <= 0) {
                remove(actor);
                // Steps back to process the actor swapped into this slot.
                i--;
            }
        }

        if (backEffects.size < 60) {
            // After a spawn the timer restarts at zero and any overshoot is dropped, so a band
            // adds at most one particle per update. At about 60 frames per second, a delta near
            // 0.0167 passes 0.016 on every frame.
            backTimer += deltaTime;
            if (backTimer > 0.016F) {
                FpsParticleManager main = FpsParticleManager.getInstance();
                backTimer = 0;
                main.spawnLayered(hud, Layer.BACK, 800, 480);
            }
        }
    }

    private void updateMiddle(float deltaTime, GameHud hud) {
        for (int i = 0; i < middleEffects.size; i++) {
            LayeredActor actor = middleEffects.get(i);
            actor.a(deltaTime);
            if (actor.d().b <= 0) {
                remove(actor);
                i--;
            }
        }

        if (middleEffects.size < 10) {
            middleTimer += deltaTime;
            // At about 0.0167 per frame, the middle timer first passes 0.08 on the fifth frame
            // (0.083), so this band spawns roughly every fifth frame.
            if (middleTimer > 0.08F) {
                FpsParticleManager main = FpsParticleManager.getInstance();
                middleTimer = 0;
                main.spawnLayered(hud, Layer.MIDDLE, 800, 480);
            }
        }
    }

    private void updateFront(float deltaTime, GameHud hud) {
        for (int i = 0; i < frontEffects.size; i++) {
            LayeredActor actor = frontEffects.get(i);
            actor.a(deltaTime);
            if (actor.d().b <= 0) {
                remove(actor);
                i--;
            }
        }
        if (frontEffects.size < 10) {
            frontTimer += deltaTime;
            if (frontTimer > 0.05F) {
                FpsParticleManager main = FpsParticleManager.getInstance();
                frontTimer = 0;
                main.spawnLayered(hud, Layer.FRONT, 800, 480);
            }
        }
    }

    /**
     * The back band is drawn first, so middle and front particles appear over it.
     */
    public void draw(h batch, float parentAlpha) {
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            drawList(batch, parentAlpha, backEffects);
            drawList(batch, parentAlpha, middleEffects);
            drawList(batch, parentAlpha, frontEffects);
        }
    }

    public void drawList(h batch, float parentAlpha, Array<LayeredActor> effects) {
        for (int i = 0, n = effects.size; i < n; i++) {
            LayeredActor actor = effects.get(i);
            actor.a(batch, parentAlpha);
        }
    }

    /**
     * Only the spawn timers restart; live particles stay in their lists.
     */
    public void reset() {
        backTimer = 0;
        middleTimer = 0;
        frontTimer = 0;
    }

    public void add(LayeredActor actor) {
        // Any layer other than BACK and MIDDLE goes to the front list. remove uses the same split,
        // so an actor must report the same layer when removed as when it was added.
        Layer layer = actor.getLayer();
        if (layer == Layer.BACK) {
            backEffects.add(actor);
        } else if (layer == Layer.MIDDLE) {
            middleEffects.add(actor);
        } else {
            frontEffects.add(actor);
        }
    }

    private void remove(LayeredActor actor) {
        actor.e();
        Layer layer = actor.getLayer();
        if (layer == Layer.BACK) {
            backEffects.removeValue(actor, true);
        } else if (layer == Layer.MIDDLE) {
            middleEffects.removeValue(actor, true);
        } else {
            frontEffects.removeValue(actor, true);
        }

        // The actor is released to the pool only after it has left its list, and is then updated
        // if it is Updatable.
        PoolWarmer.releaseInstance(actor);
        if (actor instanceof Updatable)
            actor.update();
    }

    public void dispose() {
        if (backEffects != null) {
            // Each loop ends only because remove takes the first actor out of its list, which
            // holds while the actor's layer still matches that list.
            while (backEffects.size > 0)
                remove(backEffects.get(0));
        }
        if (middleEffects != null) {
            while (middleEffects.size > 0)
                remove(middleEffects.get(0));
        }
        if (frontEffects != null) {
            while (frontEffects.size > 0)
                remove(frontEffects.get(0));
        }
    }

}
