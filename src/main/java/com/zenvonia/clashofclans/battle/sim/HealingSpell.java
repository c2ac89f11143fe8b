/*
 * A spell whose whole effect, once the cooldown delay has passed, is a single heal of the heroes
 * by an amount taken from its type's damage table.
 */
package com.zenvonia.clashofclans.battle.sim;

public class HealingSpell extends Spell {

	private final int healAmount;

	HealingSpell(Battle battle) {
		super(battle, com.zenvonia.clashofclans.spell2.SpellType.HealingSpell);

		final com.zenvonia.clashofclans.battle.sim.SpellType type =
				com.zenvonia.clashofclans.battle.sim.SpellType.fromLibraryType(spellType);
		// The level used is the spell's capacity count.
		final int level = battle.getSpellCounts().getCapacity(spellType);

		this.healAmount = type.damageFor(level);
	}

	@Override
	protected boolean applyTick(long t) {
		// Passing the amount means repair adds healAmount to hero hitpoints.
		battle.getHeroes().repair(healAmount);
		// Returning true ends the spell after this single heal.
		return true;
	}

}
