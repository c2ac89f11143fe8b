/*
 * Times one lightning strike. start records the wall-clock start and the strike's delay and
 * origin, restart launches a label travelling toward the origin for that delay, and act checks
 * each frame whether the delay has passed. Once it has, spawnBurst fires the impact effects,
 * camera shake and sound a single time and sets finished. update clears every field so the pooled
 * instance can be reused.
 */
package com.zenvonia.clashofclans.timed;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.spell2.LightningStrike;
import com.zenvonia.clashofclans.troop.Updatable;

/**
 * 计时特效
 */
public class TimedEffect extends TimedEffectBase implements Updatable {
    // 传入的上下文信息
    private GameResources world;
    private LightningStrike spawnInfo;
    private VillageEditor stage;

    // 自身时间信息
    private long totalTime = 0;

    private long startTime = 0, mainTime = 0, remainingTime = 0;

    private float originX = 0, originY = 0;
    private float scale = 1;

    @Override
    public void act(float delta) {
        super.act(delta);

        checkTrigger();
    }

    public void checkTrigger() {
        final long now = System.currentTimeMillis();
        // Uses System.currentTimeMillis rather than summed deltas, so timing follows real time.
        // Example: a delay of 800 fires on the first frame more than 800.1 ms after start.
        final long elapsed = now - startTime;
        if(!this.finished && elapsed > mainTime + 0.1f) {
            // 触发惊雷闪电
            spawnBurst();
            // 标记完成
            finished = true;
        }
    }

    /**
     * 生成从偏移点到落点的特效
     */
    public void spawnParticles() {
        // The start point sits 7 grid units below the origin in X and 15 above it in Y. Both ends
        // are converted to pixels, and the travel time is mainTime in seconds. Scale is random in
        // 0.6 to 1.0.
        float targetX = originX - 7;
        float targetY = 15 + originY;
        float tx = IsoCoordinates.gridToPixelX(targetX, targetY);
        float ty = IsoCoordinates.gridToPixelY(targetX, targetY);
        float fx = IsoCoordinates.gridToPixelX(originX, originY);
        float fy = IsoCoordinates.gridToPixelY(originX, originY);

        scale = 0.6f + (float) (Math.random() * 0.4f);
        EffectSpawner.getInstance().spawnCoinLabel(tx, ty, fx, fy, scale, mainTime / 1000f);
    }

    public void spawnBurst() {
        float wx = IsoCoordinates.gridToPixelX(originX, originY);
        float wy = IsoCoordinates.gridToPixelY(originX, originY);
        EffectSpawner spawner = EffectSpawner.getInstance();

        spawner.spawnGemLabel(originX, originY, 0, wx, wy, 1, 0.6f);
        spawner.spawnSparkCluster(1, originX, originY, 0, 1,
                0.2f, 0.8f,
                -30, 70, 3, 4, 1.5f, 2.3f, 2, 0, 0.6f);
        spawner.spawnAirHint(world.strikeAfterglow,wx + 2, wy - 25, 1.3f, 2.5f);
        spawner.spawnAirHint(world.strikeFlash,wx + 2, wy - 25, 1.3f, 0.5f);

        for(int i = 0; i < 2; ++i) {
            // Each of the two sky flashes gets a random offset within ±100, a size of 200 to 350,
            // a random angle and a wait of 0 to 200.
            float r = (float) (Math.random() - 0.5) * 200;
            float size = 200 + (float)Math.random() * 150;
            float speed = -800;
            float angle = (float) (Math.random() * 360);
            float wait = (float) (Math.random() * 200);

            spawner.spawnSkyFlash(wx, wy, r, size, speed, angle, wait, 0.6f);
        }

        if(stage != null) {
            stage.shakeCamera(4.0f);
        }

        SoundEffects.playSound4(world.strikeSound);
    }

    public void start(GameResources world, VillageEditor stage, LightningStrike spawnInfo) {
        this.world = world;
        this.spawnInfo = spawnInfo;
        this.stage= stage;

        // 算出主阶段和后续阶段的时间
        startTime = System.currentTimeMillis();
        totalTime = spawnInfo.getDelay();
        // With a factor of 1 the main phase takes the whole delay, and remainingTime is always 0.
        mainTime = (long) (1f * totalTime);
        remainingTime = totalTime - mainTime;

        originX = spawnInfo.getWorldX();
        originY = spawnInfo.getWorldY();
    }

    public void restart() {
        spawnParticles();
    }

    @Override
    public void update() {
        super.update();
        totalTime = 0;
        startTime = mainTime = remainingTime = 0;
        originX = originY = 0;
        scale = 1;
        spawnInfo = null;
    }
}
