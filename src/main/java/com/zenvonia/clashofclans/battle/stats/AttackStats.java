/*
 * Keeps running attack totals for a village: gold and elixir sums, the attack count, stars and two
 * streak counters, which callers raise through addGold, addElixir and recordAttack. State
 * round-trips through BattleStatsData: loadFrom copies every field as given, toProto builds the
 * message from all six fields, and saveTo writes it only in a high-rank game mode.
 */
package com.zenvonia.clashofclans.battle.stats;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.messages.BattleStatsData;
import com.zenvonia.clashofclans.messages.SnapshotSink;

public class AttackStats extends BuildingComponent {
	private int gold;

	private int elixir;

	private int totalAttacks;

	private int attacksInStreak;

	private int totalStars;

	private int starStreak;

	public AttackStats(Village owner) {
		super(owner);
	}

	public int getGold() {
		return gold;
	}

	public int getElixir() {
		return elixir;
	}

	public int getTotalAttacks() {
		return totalAttacks;
	}

	public int getAttacksInStreak() {
		return attacksInStreak;
	}

	public int getTotalStars() {
		return totalStars;
	}

	public int getStarStreak() {
		return starStreak;
	}

	public void addGold(int value) {
		gold += value;
	}

	public void addElixir(int value) {
		elixir += value;
	}

	/**
	 * Each call counts one attack in both attack counters. Only Tier.S adds a star and extends
	 * starStreak; any other tier zeroes starStreak while attacksInStreak keeps growing until
	 * resetStreak. For example, S, S, then another tier leaves totalStars 2, starStreak 0 and
	 * attacksInStreak 3.
	 */
	public void recordAttack(Tier tier) {
		++totalAttacks;
		++attacksInStreak;
		if (tier == Tier.S) {
			++totalStars;
			++starStreak;
		} else {
			starStreak = 0;
		}
	}

	public void resetStreak() {
		attacksInStreak = 0;
		starStreak = 0;
	}

	@Override
	public void reset() {
		gold = 0;
		elixir = 0;
		totalAttacks = 0;
		attacksInStreak = 0;
		totalStars = 0;
		starStreak = 0;
	}

	public void loadFrom(BattleStatsData data) {
		gold = data.getGold();
		elixir = data.getElixir();
		totalAttacks = data.getTotalAttacks();
		attacksInStreak = data.getAttacksInStreak();
		totalStars = data.getTotalStars();
		starStreak = data.getStarStreak();
	}

	public void saveTo(SnapshotSink sink) {
		if (village.getGameMode().isHighRank()) {
			sink.write(toProto());
		}
	}

	public BattleStatsData toProto() {
		return BattleStatsData.newBuilder().setGold(gold).setElixir(elixir).setTotalAttacks(totalAttacks)
				.setAttacksInStreak(attacksInStreak).setTotalStars(totalStars).setStarStreak(starStreak).build();
	}

}
