/*
 * Runs the selected hero's ability troop through deploy, wait, retreat and stop steps, one step
 * per update call, and only while enabled and while the village has town hall data. A restore in
 * progress stops the active ability and restarts the cycle at deploy, and onModeChanged enables or
 * disables the tracker depending on the mode.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.troop2.TroopFactory;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.Map;

class AbilityTracker implements Resettable {
	private final HeroManager owner;

	private final Map<TroopType, Troop> abilityCache;

	private boolean enabled;

	private boolean started;

	private long elapsed;

	private Troop activeAbility;

	public AbilityTracker(HeroManager owner) {
		this.enabled = true;
		this.owner = owner;
		this.abilityCache = EnumMaps.create(TroopType.class);
	}

	/**
	 * Creates at most one troop per hero type and reuses it until reset clears the cache.
	 */
	private Troop getAbility(TroopType hero) {
		Troop result = abilityCache.get(hero);
		if (null == result) {
			result = TroopFactory.create(hero);
			abilityCache.put(hero, result);
		}
		return result;
	}

	public void update() {
		if (!enabled) {
			return;
		}
		if (owner.getVillage().getTownHallData() == null) {
			return;
		}

		if (!started) {
			started = true;
			TroopType hero = owner.getSelectedHero();
			if (hero != null && owner.getRestoreTime() == 0) {
				// will deploy.
				Troop ability = getAbility(hero);
				ability.deploy(owner.getVillage());
				activeAbility = ability;
			} else {
				elapsed = 0;
			}
		} else if (activeAbility == null) {
			// advance
			TroopType hero = owner.getSelectedHero();
			if (hero != null && owner.getRestoreTime() == 0) {
				// Time only adds up over consecutive ready updates; any update where the hero is
				// unselected or restoring sets elapsed back to 0.
				elapsed += owner.getVillage().getClock().getDelta();
				if (elapsed >= 1000L) {
					// will retreat.
					Troop ability = getAbility(hero);
					ability.retreat(owner.getVillage());
					activeAbility = ability;
				}
			} else {
				// back to initial state
				elapsed = 0;
			}
		} else {
			TroopType selected = activeAbility.getTroopType();
			if (owner.getRestoreTime() != 0) {
				// not ready
				activeAbility.stop();
				activeAbility = null;

				// Clearing started makes the next update take the deploy branch again.
				started = false;
				elapsed = 0;
			} else if (selected != owner.getSelectedHero()) {
				// will switch hero.
				activeAbility.startMoving();
			}
		}

		// update view
		if (activeAbility != null) {
			activeAbility.update();
			// A null village after update means the ability has left; clearing elapsed restarts
			// the 1000 wait before the next retreat.
			if (activeAbility.getVillage() == null) {
				// pick next
				activeAbility = null;
				elapsed = 0;
			}
		}
	}

	public void onModeChanged(UpdateMode oldMode, UpdateMode newMode) {
		// Normal, Guide and Visit turn the tracker on; Battle, Editor, Static and Rapid turn it
		// off; any other mode throws AssertionError.
		switch (newMode) {
		case Normal:
			enable();
			break;
		case Battle:
		case Editor:
		case Static:
			disable();
			break;
		case Guide:
		case Visit:
			enable();
			break;
		case Rapid:
			disable();
			break;
		default:
			throw new AssertionError(newMode);
		}
	}

	private void enable() {
		if (!enabled) {
			enabled = true;
			started = false;
		}
	}

	private void disable() {
		if (enabled) {
			enabled = false;

			if (activeAbility != null) {
				activeAbility.stop();
				activeAbility = null;
			}
		}
	}

	@Override
	public void reset() {
		abilityCache.clear();

		this.enabled = true;
		this.started = false;
		this.elapsed = 0;
		this.activeAbility = null;
	}
}
