/*
 * Bridges a LightningSpell to on-screen strikes. Once given its context and source, it listens to
 * the spell, and for each spawned strike takes a pooled TimedEffect, adds it to the stage and
 * starts it with that strike. It marks itself finished when the spell reports a removal, and
 * update clears that flag and detaches from the spell.
 */
package com.zenvonia.clashofclans.particle;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.spell2.LightningSpell;
import com.zenvonia.clashofclans.spell2.LightningStrike;
import com.zenvonia.clashofclans.spell2.StrikeListener;
import com.zenvonia.clashofclans.timed.TimedEffect;
import com.zenvonia.clashofclans.troop.Updatable;

/**
 * 控制具体的效果
 */
public class EffectTrigger extends ParticleEffectBase implements Updatable, EntityListener, StrikeListener {
    private GameResources world;
    private VillageEditor stage;
    private LightningSpell source;

    public void setContext(GameResources world, VillageEditor stage) {
        this.world = world;
        this.stage = stage;
    }

    public void setSource(LightningSpell source) {
        this.source = source;
        registerListeners();
    }

    public void registerListeners() {
        // The casts choose the overload for each listener interface, since this object implements
        // both.
        source.addListener((StrikeListener) this);
        source.addListener((EntityListener) this);
    }

    @Override
    public void unregister() {
        source.removeListener((StrikeListener)this);
        source.removeListener((EntityListener) this);
    }

    @Override
    public void onStrikeSpawned(LightningSpell lightning, LightningStrike strike) {
        // 创建计时特效
        TimedEffect timedEffect = PoolWarmer.createInstance(TimedEffect.class);
        // 将timedEffect加入舞台
        stage.addActor(timedEffect);
        // 初始化timedEffect的计时并播放动画
        timedEffect.start(world, stage, strike);
        timedEffect.restart();
    }

    @Override
    public void onAdded(Entity entity) {

    }

    @Override
    public void onRemoved(Entity entity) {
        finished = true;
    }

    @Override
    public void update() {
        super.update();
    }
}
