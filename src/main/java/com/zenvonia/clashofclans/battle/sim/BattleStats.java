/*
 * Tracks one battle's score, hit streak and destruction counts, and turns the final score into a
 * reward tier. recordHit adds each troop's capacity as base score plus headshot and streak
 * bonuses. tick, called once per step, counts the streak timer down by the battle timer's delta
 * and drops the streak when it runs out. The bonus percentages, cap, score factor and streak
 * duration are static, shared by all instances and set separately.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.util.Resettable;

public class BattleStats implements Resettable {

	private final Battle battle;

	private int score;
	private int streak;
	/**
	 * Time left before the streak lapses; refilled to clock on every tracked hit.
	 */
	private long timer;
	private int peakStreak;
	private int hits;
	private int headshots;
	private int destroyed;
	private int remaining;

	private Tier reward = null;

	private static int headshotBonus;
	private static int comboBonus;
	private static int comboCap;
	private static int scoreFactor;
	/**
	 * Streak duration, shared by every instance; getClock returns this static value.
	 */
	private static long clock;

	BattleStats(Battle battle) {
		this.battle = battle;
	}

	public int getScore() {
		return score;
	}

	public int getStreak() {
		return streak;
	}

	public long getClock() {
		return clock;
	}

	public int getPeakStreak() {
		return peakStreak;
	}

	public int getHits() {
		return hits;
	}

	public int getHeadshots() {
		return headshots;
	}

	public int getDestructionPercent() {
		final int totalCount = destroyed + remaining;
		// Integer percent rounded down, e.g. 3 destroyed and 5 remaining give 300 / 8 = 37; 0 when
		// nothing was counted.
		return totalCount > 0 ? destroyed * 100 / totalCount : 0;
	}

	public Tier getReward() {
		return reward;
	}

	void tick() {
		tickStreak();
	}

	void recordDestroyed() {
		++destroyed;
	}

	void recordSurvivor() {
		++remaining;
	}

	void computeReward() {
		// Each call adds this bonus again before the tier is looked up.
		score += battle.getHeroes().getCurrent() * scoreFactor;

		reward = battle.getWave().tierFor(score);
	}

	private void incrementStreak() {
		addStreak(1);
	}

	private void addStreak(int amount) {
		streak += amount;
		timer = clock;
		if (peakStreak < streak) {
			peakStreak = streak;
		}
	}

	private void tickStreak() {
		if (streak > 0) {
			timer -= battle.getTimer().getDelta();
			if (timer <= 0L) {
				streak = 0;
				timer = 0L;
			}
		}
	}

	void recordHit(Troop troop) {
		// Self-destruction hits still score and count as hits, but they neither extend the streak
		// nor earn the combo bonus.
		final boolean untracked = troop.getLastShotType() == ShotType.SelfDestruction;

		if (!untracked) {
			incrementStreak();
		}

		++hits;
		final boolean headshot = troop.getLastShotType() == ShotType.Bullet
		                         && troop.getLastPart() == BodyPart.HEAD;
		if (headshot) {
			++headshots;
		}

		final int base = troop.getCapacity();
		score += base;

		if (headshot) {
			// E.g. headshotBonus 50 on a base of 200 adds 100.
			final int headBonus = headshotBonus * base / 100;
			score += headBonus;
			troop.setTotalDamage(headBonus);
		}

		// The streak was already incremented above, so the second hit in a row is the first to
		// earn this; with comboBonus 10, cap 50 and streak 4 the percent is 30, giving 60 on a
		// base of 200.
		if (!untracked && streak >= 2) {
			final int n = comboBonus * (streak - 1);
			final int bonusFactor = n > comboCap ? comboCap : n;
			final int bonus = bonusFactor * base / 100;
			score += bonus;
			troop.setLifeRemaining(bonus);
		}
	}

	@Override
	public void reset() {
		score = 0;
		streak = 0;
		timer = 0L;
		peakStreak = 0;
		hits = 0;
		headshots = 0;
		destroyed = 0;
		remaining = 0;
		reward = null;
	}

	public static void setClock(long clock) {
		BattleStats.clock = clock;
	}

	public static void setHeadshotBonus(int v) {
		headshotBonus = v;
	}

	public static void setComboBonus(int v, int max) {
		comboBonus = v;
		comboCap = max;
	}

	public static void setScoreFactor(int v) {
		scoreFactor = v;
	}
}
