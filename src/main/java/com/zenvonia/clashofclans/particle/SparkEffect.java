/*
 * Runs the visuals of a HealingPulseSpell. Each act advances two timers, spawning a pair of
 * drifting glows every 0.5 s and a trail plus glow burst every 1.2 s around the spell's grid
 * position converted to pixels. Sizes scale with the spell's side divided by 100. playEffect adds
 * a one-off pulse glow lasting the spell's next time and plays its sound. attachTo must be called
 * before act, since every spawn reads the source; removal of the source sets finished, and update
 * resets the counters and detaches.
 */
package com.zenvonia.clashofclans.particle;

import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.spell2.HealingPulseSpell;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.sound.SoundEffects;

public class SparkEffect extends ParticleEffectBase implements Updatable , EntityListener {
    private GameResources world;
    private VillageEditor stage;
    private HealingPulseSpell source;

    private float pulseElapsed = 0f;   // PULSE 循环计时
    private float sparkElapsed = 0f;   // SPARK_BURST 计时
    private int pulseStep = 0;
    private int lastPulseStep = -1;
    private int sparkStep = 0;
    private int lastSparkStep = -1;

    public void setContext(GameResources world, VillageEditor stage) {
        this.world = world;
        this.stage = stage;
    }

    public void attachTo(HealingPulseSpell source) {
        this.source = source;
        registerListener();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        advancePulse(delta);
        advanceSpark(delta);
    }

    public void advancePulse(float delta) {
        pulseElapsed += delta;
        // The step is the number of whole 0.5 s periods elapsed, and a spawn happens only when it
        // changes. Since lastPulseStep starts at -1, the first frame spawns at step 0; at 1.3 s
        // the step is 2. A single frame longer than a period skips steps but spawns only once.
        pulseStep = (int) (pulseElapsed / 0.5f);
        if (pulseStep != lastPulseStep) {
            spawnPulseSparks();
            lastPulseStep = pulseStep;
        }
    }

    public void advanceSpark(float delta) {
        sparkElapsed += delta;
        // Same scheme with 1.2 s periods: at 1.3 s the step is 1, so two bursts have fired, at 0 s
        // and at 1.2 s.
        sparkStep = (int) (sparkElapsed / 1.2f);
        if (sparkStep != lastSparkStep) {
            spawnSparkBurst();
            lastSparkStep = sparkStep;
        }
    }

    public void spawnPulseSparks() {
        // Example: a side of 300 gives a sizeFactor of 3, so the scale argument 1.6 * 3 / 5 is
        // 0.96.
        float sizeFactor = source.getSide() / 100f;
        float tileX = source.getGridX();
        float tileY = source.getGridY();
        float baseX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float baseY = IsoCoordinates.gridToPixelY(tileX, tileY);

        final int SPARK_COUNT = 2;
        for (int i = 0; i < SPARK_COUNT; i++) {
            // Offsets fall within ±160 px horizontally and ±112 px vertically; size spans 1.5 to
            // 3.5 and fall speed spans 100 to 160.
            float rx = baseX + 320 * ((float) Math.random() - 0.5f);
            float ry = baseY + 224 * ((float) Math.random() - 0.5f);
            float size = 2.5f + ((float) Math.random() - 0.5f) * 2.0f;
            float fallSpeed = 130f + 60 * ((float) Math.random() - 0.5f);
            EffectSpawner.getInstance().spawnBoolGlow(true, false, rx, ry, fallSpeed, 1.6f * sizeFactor / 5f, 0f, size);
        }
    }

    /**
     * 周期性闪烁
     */
    public void spawnSparkBurst() {
        float sizeFactor = source.getSide() / 100f;
        float tileX = source.getGridX();
        float tileY = source.getGridY();
        float baseX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float baseY = IsoCoordinates.gridToPixelY(tileX, tileY);

        EffectSpawner spawner = EffectSpawner.getInstance();
        // 上方位置：baseX 不变，baseY + 110f 处闪一下
        spawner.spawnBoolTrail(true, baseX, baseY + 110f, 0f, 3.8400002f * sizeFactor / 5, 0f, 1.2f);
        spawner.spawnBoolGlow(false, true, baseX, baseY, 50f, 1.6f * sizeFactor / 5, 0f, 1.5f);
    }

    public void playEffect() {
        float sizeFactor = source.getSide() / 100.0f;
        float tileX = source.getGridX();
        float tileY = source.getGridY();
        float baseX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float baseY = IsoCoordinates.gridToPixelY(tileX, tileY);
        // getNextTime is divided by 1000, treated as milliseconds, to give the glow duration in
        // seconds.
        float duration = source.getNextTime() / 1000.0f;
        // 余晖
        EffectSpawner.getInstance().spawnPulseGlow(baseX, baseY, 0.95f, 1f, 1.6f * sizeFactor / 5, duration);
        // 声音
        SoundEffects.playSound4(world.pulseSound);
    }

    public void registerListener() {
        source.addListener(this);
    }

    @Override
    public void unregister() {
        source.removeListener(this);
    }

    @Override
    public void onAdded(Entity entity) {

    }

    @Override
    public void onRemoved(Entity entity) {
        // 来源被移除后标记完成
        finished = true;
    }

    @Override
    public void update() {
        super.update();
        // The steps return to -1 so a reused effect spawns again on its first frame.
        this.pulseElapsed = 0;
        this.pulseStep = 0;
        this.lastPulseStep = -1;

        this.sparkElapsed = 0;
        this.sparkStep = 0;
        this.lastSparkStep = -1;
    }
}
