/*
 * Tracks per-type spell counts and cooldowns for one battle and runs the spells that have been
 * cast. The arrays are indexed by the library SpellType ordinal and filled from the village by
 * loadCapacities. tryCast spends one available charge, starts that type's cooldown window and adds
 * a new spell. tick advances the running cooldown windows and steps every active spell, dropping
 * those that report completion. A single listener is told about each cast.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.Arrays;
import java.util.List;

public class SpellManager implements Resettable {

	private final Battle battle;

	private AttackListener listener;
	private final int[] capacity = new int[com.zenvonia.clashofclans.spell2.SpellType.ALL.length];
	private final int[] available = new int[com.zenvonia.clashofclans.spell2.SpellType.ALL.length];
	private final int[] active = new int[com.zenvonia.clashofclans.spell2.SpellType.ALL.length];
	/**
	 * Created once in the constructor and reused; reset clears them in place, so TimeProgress
	 * views handed out by getCooldown stay valid.
	 */
	private final TimeWindow[] cooldowns = new TimeWindow[com.zenvonia.clashofclans.spell2.SpellType.ALL.length];
	private final List<Spell> activeSpells;

	SpellManager(Battle context) {
		for (com.zenvonia.clashofclans.spell2.SpellType type : com.zenvonia.clashofclans.spell2.SpellType.ALL) {
			cooldowns[type.ordinal()] = new TimeWindow();
		}
		activeSpells = Lists.newArrayList();
		battle = context;
	}

	void loadCapacities() {
		final Village village = battle.getEngine();
		for (com.zenvonia.clashofclans.spell2.SpellType type : com.zenvonia.clashofclans.spell2.SpellType.ALL) {
			final int i = type.ordinal();
			capacity[i] = village.getSpellCapacity(type);
			available[i] = village.getAvailableSpells(type);
		}
	}

	public int getCapacity(final com.zenvonia.clashofclans.spell2.SpellType type) {
		return capacity[type.ordinal()];
	}

	public int getAvailable(final com.zenvonia.clashofclans.spell2.SpellType type) {
		return available[type.ordinal()];
	}

	public int getActive(final com.zenvonia.clashofclans.spell2.SpellType type) {
		return active[type.ordinal()];
	}

	public TimeProgress getCooldown(final com.zenvonia.clashofclans.spell2.SpellType type) {
		return cooldowns[type.ordinal()];
	}

	void tick() {
		tickCooldowns();
		removeFinished();
	}

	private void tickCooldowns() {
		// Windows with no time left are not synced.
		for (TimeWindow timer : cooldowns) {
			if (timer.getRemaining() > 0L) {
				timer.syncProgress(battle.getTimer());
			}
		}
	}

	private void removeFinished() {
		// Backwards so that removing by index does not skip the next spell.
		for (int i1 = activeSpells.size() - 1; i1 >= 0; --i1) {
			final Spell spell = activeSpells.get(i1);
			if (spell.advance()) {
				activeSpells.remove(i1);
			}
		}
	}

	public boolean tryCast(final com.zenvonia.clashofclans.spell2.SpellType spellType) {
		boolean cast = false;
		// Casting is refused before the battle starts or after it ends, as well as with no charge
		// left or while the cooldown window still runs.
		if (battle.isStarted() && !battle.isEnded()) {
			final int i = spellType.ordinal();
			if (available[i] > 0 && cooldowns[i].getRemaining() <= 0L) {
				--available[i];
				++active[i];
				// The window length is the battle-side type's duration, separate from the cooldown
				// that delays the spell's own effect.
				cooldowns[i].startFrom(battle.getTimer(), SpellType.fromLibraryType(spellType).getDuration());
				final Spell spell = createSpell(spellType);
				activeSpells.add(spell);
				notifyCast(spell);
				cast = true;
			}
		}
		return cast;
	}

	private Spell createSpell(com.zenvonia.clashofclans.spell2.SpellType spellType) {
		switch (spellType) {
			case LightningSpell:
				return new LightningSpell(battle);
			case HealingSpell:
				return new HealingSpell(battle);
		}
		// Reached for any library type other than the two handled above.
		throw new AssertionError();
	}

	public void setListener(AttackListener listener) {
		if (this.listener != null) {
			throw new IllegalStateException("Only supports one listener");
		}
		this.listener = listener;
	}

	private void notifyCast(Spell spell) {
		if (listener != null) {
			listener.onAttack(this, spell);
		}
	}

	@Override
	public void reset() {
		Arrays.fill(capacity, 0);
		Arrays.fill(available, 0);
		Arrays.fill(active, 0);
		for (TimeWindow window : cooldowns) {
			window.reset();
		}
		activeSpells.clear();

		listener = null;
	}
}
