/*
 * Turns spell entities into particle effects through ViewFactory, keeps those effects, advances
 * each one per update, and removes finished ones while releasing them to PoolWarmer. Only
 * lightning and healing spells are accepted. removeEffect unregisters an effect without releasing
 * it, while removeSpellAt and releaseAll release without unregistering.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.ViewFactory;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.spell2.HealingPulseSpell;
import com.zenvonia.clashofclans.spell2.LightningSpell;
import com.zenvonia.clashofclans.spell2.Spell;
import com.zenvonia.clashofclans.particle.EffectTrigger;
import com.zenvonia.clashofclans.particle.ParticleEffectBase;
import com.zenvonia.clashofclans.particle.SparkEffect;

public class SpellGroup extends BattleModule {

	/**
	 * Unordered with capacity 10, so removeIndex fills a gap with the last effect.
	 */
	private Array<ParticleEffectBase> spells = new Array<ParticleEffectBase>(false, 10);

	public SpellGroup(BattleController battleController, GameContext g, VillageEditor s) {
		super(battleController, g, s);
	}

	public void reset() {

	}

	public void update(float delta) {
		for (int i = 0; i < spells.size; i++) {
			// 遍历所有的特效，如果特效结束，删除该特效
			ParticleEffectBase effect = spells.get(i);
			effect.act(delta);
			if (effect.isFinished()) {
				// i-- makes the loop revisit this slot, which removeIndex has just refilled with
				// the last effect.
				removeSpellAt(i--);
			}
		}
	}

	public void addSpell(Entity e) {
		// An entity that is not a Spell fails here with ClassCastException, before the type
		// switch.
		Spell spell = (Spell) e;
		switch (spell.getSpellType()) {
			case LightningSpell:
				// The lightning effect is stored without playEffect, unlike the healing branch
				// below.
				EffectTrigger effect = createLightningSpell((LightningSpell) e);
				spells.add(effect);
				break;
			case HealingSpell:
				SparkEffect healingSpell = createHealingSpell((HealingPulseSpell) e);
				healingSpell.playEffect();
				spells.add(healingSpell);
				break;
			default:
				// Any other spell type is rejected with AssertionError, so callers may pass only
				// the two handled kinds.
				throw new AssertionError("unit add spell type failed!");
		}
	}

	public boolean removeEffect(ParticleEffectBase effect) {
		effect.unregister();
		// Identity match; the effect is unregistered even when it is not in the list.
		return spells.removeValue(effect, true);
	}

	public ParticleEffectBase removeSpellAt(int index) {
		if (index < 0)
			throw new IllegalArgumentException("index should should not bellow zero!");
		ParticleEffectBase effect = spells.removeIndex(index);
		PoolWarmer.releaseInstance(effect);
		return effect;
	}

	public void releaseAll() {
		for (int i = 0, n = this.spells.size; i < n; i++) {
			ParticleEffectBase effect = spells.get(i);
			PoolWarmer.releaseInstance(effect);
		}
		this.spells.clear();
	}

	public EffectTrigger createLightningSpell(LightningSpell spell) {
		// Both factories receive this module's render and stage contexts.
		return ViewFactory.createLightningEffect(spell, renderContext, stageContext);
	}

	public SparkEffect createHealingSpell(HealingPulseSpell spell) {
		return ViewFactory.createHealingSparkEffect(spell, renderContext, stageContext);
	}
}
