/*
 * Base for timed spells: the timer starts at minus the type's cooldown, so applyTick runs only
 * once that much time has passed, and it receives the time elapsed since then.
 */
package com.zenvonia.clashofclans.battle.sim;

public abstract class Spell {

	protected final Battle battle;
	protected final com.zenvonia.clashofclans.spell2.SpellType spellType;
	private long timer;

	Spell(Battle battle, com.zenvonia.clashofclans.spell2.SpellType type) {
		this.battle = battle;
		this.spellType = type;
		this.timer = -SpellType.fromLibraryType(type).getCooldown();
	}

	public final com.zenvonia.clashofclans.spell2.SpellType getType() {
		return spellType;
	}

	final boolean advance() {
		timer += battle.getTimer().getDelta();
		// True means finished, and SpellManager then drops the spell; e.g. cooldown 500 and delta
		// 16 first call applyTick(12) on the 32nd advance.
		return timer >= 0L && applyTick(timer);
	}

	protected abstract boolean applyTick(long t);

}
