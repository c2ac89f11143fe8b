/*
 * Keeps the HUD steam particles running. Each update advances them and releases to the pool those
 * whose d().b has reached zero or below. The first update after construction or reset seeds ten
 * steam particles, and after that one more is spawned every 0.18 seconds while fewer than 45
 * exist. Spawning goes through the particle manager singleton, and new particles enter the list
 * only through add.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.hud.controls.GameHud;
import com.zenvonia.clashofclans.battle.layer.ResettableImage;
import com.zenvonia.clashofclans.pool.PoolWarmer;

public class SmokeEffectList {

    private float timer = 0;

    /**
     * Cleared after the initial burst and set again by reset. At low quality it stays set, so the
     * burst waits until quality is raised.
     */
    private boolean firstFrame = true;

    private Array<ResettableImage> smokeEffects = new Array<ResettableImage>(false, 45);
    private GameContext game;

    public SmokeEffectList(GameContext game) {
        this.game = game;
    }

    public void update(float deltaTime, GameHud hud) {

        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            for (int i = 0; i < smokeEffects.size; i++) {
                ResettableImage smoke = smokeEffects.get(i);
                smoke.a(deltaTime);
                if (smoke.d().b <= 0) {
                    remove(smoke);
                    // Steps back because the unordered array moves its last particle into the
                    // freed slot.
                    i--;
                }
            }

            if (firstFrame) {
                for (int i = 0; i < 10; i++)
                    FpsParticleManager.getInstance().spawnSteam(true, hud, 800.0F, 480.0F);
                firstFrame = false;
            }
            if (smokeEffects.size < 45) {
                timer += deltaTime;
                // At about 60 frames per second, the timer first passes 0.18 on the eleventh frame
                // (0.183) and then restarts from zero.
                if (timer > 0.18F) {
                    FpsParticleManager.getInstance().spawnSteam(false, hud, 800.0F, 480.0F);
                    timer = 0;
                }
            }
        }
    }

    public void draw(h batch, float parentAlpha) {
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            for (int i = 0, n = smokeEffects.size; i < n; i++) {
                ResettableImage smoke = smokeEffects.get(i);
                smoke.a(batch, parentAlpha);
            }
        }
    }

    public void reset() {
        timer = 0;
        firstFrame = true;
    }

    public void add(ResettableImage smoke) {
        smokeEffects.add(smoke);
    }

    /**
     * The steps run in this order: e, dropping the particle from the list, releasing it to the
     * pool, then update if it is Updatable.
     */
    private void remove(ResettableImage smoke) {
        smoke.e();
        smokeEffects.removeValue(smoke, true);
        PoolWarmer.releaseInstance(smoke);
        if (smoke instanceof Updatable)
            smoke.update();
    }

    public void dispose() {
        if (smokeEffects != null) {
            // This loop ends only because remove takes the first particle out of the list.
            while (smokeEffects.size > 0)
                remove(smokeEffects.get(0));
        }
    }

}
