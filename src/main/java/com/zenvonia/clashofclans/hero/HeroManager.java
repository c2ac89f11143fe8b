/*
 * Owns a village's hero data: which heroes are unlocked and selected, the hero level and leftover
 * XP, health with its restore countdown, and one SpellSlot per spell type. Current health is set
 * only by recomputeCurrentHealth, apart from reset zeroing it, so it always follows restoreTime
 * and the level's regeneration time. onUpdate runs each tick in a fixed order: health restore,
 * every spell slot, then AbilityTracker. The DefenderPlacer runs only through updateAltar and
 * applyAltarHealth. loadFrom and toProto mirror each other section by section; level is loaded
 * before restore time and spells because both are clamped against level-derived limits.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.messages.ClanEntry;
import com.zenvonia.clashofclans.messages.ClanSnapshot;
import com.zenvonia.clashofclans.messages.ClanSnapshotBuilder;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.MathUtil;

import java.util.Arrays;

public class HeroManager extends BuildingComponent {
	/**
	 * Prices indexed by the number of heroes already unlocked. initUpgradeCosts must fill this
	 * table before getUpgradeCost is used, and it covers unlock counts 0 to 2.
	 */
	private static Price[] upgradeCosts;

	private final boolean[] unlocked;

	private final AbilityTracker abilityTracker;

	private final DefenderPlacer altarTracker;

	private final SpellSlot[] spells;

	private TroopType selectedHero;

	private int unlockedCount;

	private int level;

	private int leftoverXp;

	private int maxHealth;

	private int currentHealth;

	private long restoreTime;

	public HeroManager(Village owner) {
		super(owner);

		unlocked = new boolean[TroopType.VALUES.length];
		abilityTracker = new AbilityTracker(this);
		altarTracker = new DefenderPlacer(this);

		spells = new SpellSlot[SpellType.ALL.length];
		for (SpellType type : SpellType.ALL) {
			spells[type.ordinal()] = new SpellSlot(this, type);
		}
	}

	public TroopType getSelectedHero() {
		return selectedHero;
	}

	public boolean selectHero(TroopType hero) {
		if (isUnlocked(hero)) {
			selectedHero = hero;
			return true;
		}
		LogFacade.debugFor(this, "Hero " + hero + " is not unlocked");
		return false;
	}

	public boolean isUnlocked(TroopType hero) {
		return unlocked[hero.ordinal()];
	}

	private void markUnlocked(TroopType hero) {
		if (!isUnlocked(hero)) {
			unlocked[hero.ordinal()] = true;
			++unlockedCount;
		}
	}

	public int getUnlockedCount() {
		return unlockedCount;
	}

	public Price getUpgradeCost() {
		return upgradeCosts[getUnlockedCount()];
	}

	/**
	 * Charges the price for the current unlock count, so the first unlock uses upgradeCosts[0].
	 * When the spend fails, nothing changes.
	 */
	public boolean tryUnlock(TroopType hero) {
		if (isUnlocked(hero)) {
			LogFacade.debugFor(this, "Hero is already unlocked");
			return false;
		}
		Price cost = getUpgradeCost();
		if (!getVillage().spendResource(cost.getResource(), cost.getAmount())) {
			LogFacade.debugFor(this, "No enough resource");
			return false;
		}
		completeUnlock(hero);
		return true;
	}

	private void completeUnlock(TroopType hero) {
		markUnlocked(hero);

		// effects
		getVillage().notifyEvent(GameEvent.HeroUnlocked);
		// The first hero unlocked while none is selected becomes the selection and lifts level 0
		// to 1, which also sets max health and spell capacities.
		if (selectedHero == null) {
			selectedHero = hero;
			// upgrade also
			if (getLevel() == 0) {
				setLevel(1);
			}
		}
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Every level change goes through here, so max health, current health and each spell's unlock
	 * and capacity follow the new level before HeroLevelChanged fires.
	 */
	public void setLevel(int level) {
		this.level = level;

		// level dependent stuff.
		refreshMaxHealth();
		for (SpellSlot spell : spells) {
			spell.refresh();
		}

		getVillage().notifyEvent(GameEvent.HeroLevelChanged);
	}

	public int getLeftoverXp() {
		return leftoverXp;
	}

	public int getUpgradeXp() {
		return TroopType.rangeForLevel(level);
	}

	public void addXp(int value) {
		applyXp(leftoverXp + value);
	}

	/**
	 * totalXp is the XP held toward the next level, and a negative total only clears leftoverXp.
	 * Levels are bought one at a time while below the maximum level and while the next level's
	 * town hall requirement is met. XP is kept only if the loop stops for lack of XP, so reaching
	 * either cap discards it. Example: at level 3, with rangeForLevel 100 at 3 and 150 at 4,
	 * totalXp 180 gives level 4 with 80 left.
	 */
	private void applyXp(int totalXp) {
		if (totalXp < 0) {
			leftoverXp = 0;
			return;
		}

		int newLevel = level;
		int maxLevel = TroopType.getMaxLevel();
		int limitLevel = getVillage().getTownHallLevel();
		int remainingXp = totalXp;
		// XP is only kept when a level up is still possible
		int leftover = 0;
		while (newLevel != maxLevel && TroopType.townHallLevelForLevel(newLevel + 1) <= limitLevel) {
			int requiredXp = TroopType.rangeForLevel(newLevel);
			if (remainingXp >= requiredXp) {
				// consume XP
				remainingXp -= requiredXp;
				// level up
				++newLevel;
			} else {
				leftover = remainingXp;
				break;
			}
		}

		leftoverXp = leftover;

		if (level != newLevel) {
			setLevel(newLevel);
		}
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public int getCurrentHealth() {
		return currentHealth;
	}

	public long getRestoreTime() {
		return restoreTime;
	}

	public int getRestoreGems() {
		return ResourceConversion.gemsForTime(restoreTime);
	}

	/**
	 * The price is the gem equivalent of the remaining restore time; clearing the timer restores
	 * full health at once.
	 */
	public boolean finishRestore() {
		if (restoreTime == 0) {
			LogFacade.debugFor(this, "Hero is not restoring");
			return false;
		}
		// calculate gems.
		int coins = getRestoreGems();
		if (!getVillage().spendResource(ResourceType.Gem, coins)) {
			LogFacade.debugFor(this, "No enough gems");
			return false;
		}

		// force health.
		setRestoreTime(0);
		return true;
	}

	/**
	 * Clamps health to 1..maxHealth and turns the missing fraction into restore time, rounded up.
	 * Example: with regeneration 600 and max 200, health 150 gives ceil(600*50/200) = 150, and
	 * recomputing yields 200*(600-150)/600 = 150 again. Full health clears the timer.
	 */
	public void setCurrentHealth(int health) {
		if (health < 1) {
			health = 1;
		} else if (health > maxHealth) {
			health = maxHealth;
		}
		if (health < maxHealth) {
			// init restore time.
			long time = MathUtil.divideCeilLong(TroopType.regenerationTimeForLevel(level) * (maxHealth - health), maxHealth);
			setRestoreTime(time);
		} else {
			// clear
			setRestoreTime(0);
		}
	}

	private void setRestoreTime(long value) {
		restoreTime = value;

		// immediately refresh current health.
		recomputeCurrentHealth();
	}

	private void refreshMaxHealth() {
		maxHealth = TroopType.hitpointsForLevel(level);
		recomputeCurrentHealth();
	}

	/**
	 * This is the inverse of the restore-time formula: health grows linearly to maxHealth as
	 * restoreTime falls to 0, and it never drops below 1. The product is computed in long because
	 * restoreTime is long.
	 */
	private void recomputeCurrentHealth() {
		if (restoreTime == 0) {
			// no restore
			currentHealth = maxHealth;
		} else {
			long maxRestore = TroopType.regenerationTimeForLevel(level);
			// maxRestore * curHealth = maxHealth * (maxRestore - restoreTime)
			int health = (int) MathUtil.divideLong(maxHealth * (maxRestore - restoreTime), maxRestore);
			currentHealth = health >= 1 ? health : 1;
		}
	}

	/**
	 * Callers decide when the town-hall defender check runs; onUpdate does not call it.
	 */
	public void updateAltar() {
		altarTracker.update();
	}

	public void applyAltarHealth() {
		altarTracker.applyPendingHealth();
	}

	private SpellSlot getSpell(SpellType spell) {
		return spells[spell.ordinal()];
	}

	public boolean isSpellUnlocked(SpellType spell) {
		return getSpell(spell).isUnlocked();
	}

	public int getSpellLevel(SpellType spell) {
		return getSpell(spell).getLevel();
	}

	public Operation<?> getSpellProducer(SpellType spell) {
		return getSpell(spell).getProducer();
	}

	public void setSpellLevel(SpellType spell, int level) {
		getSpell(spell).setLevel(level);
	}

	void upgradeSpell(SpellType spell) {
		getSpell(spell).levelUp();
	}

	public int getSpellCapacity(SpellType spell) {
		return getSpell(spell).getCapacity();
	}

	public int getAvailableSpells(SpellType spell) {
		return getSpell(spell).getAvailable();
	}

	public void setSpellCount(SpellType spell, int count) {
		getSpell(spell).setAvailable(count);
	}

	public boolean consumeSpells(SpellType spell, int count) {
		return getSpell(spell).consume(count);
	}

	public TimeProgress getSpellRestoreTimer(SpellType spell) {
		return getSpell(spell).getRestoreTimer();
	}

	public long getSpellRestoreTime(SpellType spell) {
		return getSpell(spell).getRestoreRemaining();
	}

	/**
	 * Ends the spell's restore at once for gems; false while it is not restoring or gems are short.
	 */
	public boolean finishSpellRestore(SpellType spell) {
		return getSpell(spell).finishRestoreWithGems();
	}

	public boolean isSpellRestoring(SpellType spell) {
		return getSpell(spell).getRestoreRemaining() > 0;
	}

	@Override
	public void onUpdate() {

		tickRestore();

		for (SpellSlot spell : spells) {
			spell.tick();
		}

		abilityTracker.update();
	}

	private void tickRestore() {
		if (restoreTime != 0) {
			long delta = getVillage().getClock().getDelta();
			long next = restoreTime - delta;
			if (next > 0) {
				setRestoreTime(next);
			} else {
				setRestoreTime(0);
			}
		}
	}

	@Override
	public void onStateChanged(UpdateMode oldMode, UpdateMode newMode) {
		abilityTracker.onModeChanged(oldMode, newMode);
	}

	/**
	 * Clears hero state, both trackers and every spell slot; upgradeCosts is static and is not
	 * touched.
	 */
	@Override
	public void reset() {
		selectedHero = null;

		Arrays.fill(unlocked, false);
		unlockedCount = 0;

		level = 0;
		leftoverXp = 0;
		maxHealth = 0;
		currentHealth = 0;
		restoreTime = 0;

		abilityTracker.reset();
		altarTracker.reset();

		for (SpellSlot spell : spells) {
			spell.reset();
		}
	}

	public void loadFrom(ClanSnapshot data) {
		// load in specific order.

		// unlock
		loadUnlock(data);
		// load list
		loadUnlocks(data);

		// load dependencies.
		loadLevel(data);

		// load restore
		loadRestore(data);

		// load spells
		loadSpells(data);
	}

	/**
	 * The selected hero is also counted as unlocked because writeUnlocks leaves it out of the id
	 * list.
	 */
	private void loadUnlock(ClanSnapshot data) {
		if (data.hasSelectedHeroId()) {
			int id = data.getSelectedHeroId();
			selectedHero = TroopType.getById(id);
			markUnlocked(selectedHero);
		}
	}

	private void loadUnlocks(ClanSnapshot data) {
		for (Integer value : data.getItemIdsList()) {
			markUnlocked(TroopType.getById(value));
		}
	}

	/**
	 * The saved level is clamped to 1..max before setLevel so that health and spells are sized for
	 * it. The saved leftover XP then goes through applyXp, which may raise the level further or
	 * drop XP beyond the town hall cap.
	 */
	private void loadLevel(ClanSnapshot data) {
		int level = data.getLevel();
		if (level < 1) {
			// lost or zero
			level = 1;
		} else {
			int max = TroopType.getMaxLevel();
			if (level > max) {
				level = max;
			}
		}
		setLevel(level);

		int xp = data.getLeftoverXp();
		applyXp(xp);
	}

	/**
	 * Non-positive saved times leave restoreTime as it was; positive ones are capped at the full
	 * regeneration time for the level just loaded.
	 */
	private void loadRestore(ClanSnapshot data) {
		long time = data.getTimestamp();
		if (time > 0) {
			long max = TroopType.regenerationTimeForLevel(level);
			if (time > max) {
				time = max;
			}
			setRestoreTime(time);
		}
	}

	private void loadSpells(ClanSnapshot data) {
		for (ClanEntry entry : data.getEntriesList()) {
			SpellType spell = SpellType.fromId(entry.getId());
			SpellSlot slot = getSpell(spell);
			slot.loadFrom(entry);
		}
	}

	/**
	 * Nothing is written for a village that has no selected hero and no unlocked heroes.
	 */
	public void saveTo(SnapshotSink data) {
		if ((selectedHero != null) || (unlockedCount > 0)) {
			data.write(toProto());
		}
	}

	public ClanSnapshot toProto() {
		ClanSnapshotBuilder builder = ClanSnapshot.newBuilder();
		// write current hero
		writeSelected(builder);
		// write list
		writeUnlocks(builder);

		// write dependencies.
		writeLevel(builder);

		// write restore
		writeRestore(builder);

		// write spells
		writeSpells(builder);
		return builder.build();
	}

	private void writeSelected(ClanSnapshotBuilder builder) {
		if (selectedHero != null) {
			builder.setSelectedHeroId(selectedHero.getId());
		}
	}

	private void writeUnlocks(ClanSnapshotBuilder builder) {
		// The unlock list is written only in high-rank modes; in other modes, only the selected
		// hero comes back as unlocked on load.
		if (village.getGameMode().isHighRank()) {
			for (TroopType hero : TroopType.VALUES) {
				if (hero != selectedHero) {
					if (isUnlocked(hero)) {
						builder.addItemIds(hero.getId());
					}
				}
			}
		}
	}

	/**
	 * Level 0 writes nothing. Leftover XP is written only in high-rank modes, and only when it is
	 * nonzero.
	 */
	private void writeLevel(ClanSnapshotBuilder builder) {
		if (level != 0) {
			builder.setLevel(level);

			if (getVillage().getGameMode().isHighRank()) {
				if (leftoverXp != 0) {
					builder.setLeftoverXp(leftoverXp);
				}
			}
		}
	}

	private void writeRestore(ClanSnapshotBuilder builder) {
		if (restoreTime != 0) {
			builder.setTimestamp(restoreTime);
		}
	}

	/**
	 * Locked slots return null from toProto and are skipped.
	 */
	private void writeSpells(ClanSnapshotBuilder builder) {
		for (SpellType spell : SpellType.ALL) {
			SpellSlot slot = getSpell(spell);
			ClanEntry proto = slot.toProto();
			if (proto != null) {
				builder.addEntries(proto);
			}
		}
	}

	/**
	 * The first unlock is free; the second and third each cost the given amount in gems.
	 */
	public static void initUpgradeCosts(int level) {
		upgradeCosts = new Price[3];
		upgradeCosts[0] = Prices.getFree();
		upgradeCosts[1] = Prices.create(ResourceType.Gem, level);
		upgradeCosts[2] = Prices.create(ResourceType.Gem, level);
	}
}
