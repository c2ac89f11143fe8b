/*
 * Records one battle for replay and results. initFrom snapshots both players into a BattleInfo,
 * captures the starting defense counters through BuildingStats and serializes the defending
 * village as a payload. loadStartTime and loadState then stamp elapsed times, final loot, stars,
 * percent and bonus, and addEntry queues timed actions. readFrom rebuilds the same state from a
 * UnitData message, and writeTo parses the stored payload back into a village.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.messages.BattleInfo;
import com.zenvonia.clashofclans.messages.BattleInfoBuilder;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.messages.ReplayData;
import com.zenvonia.clashofclans.messages.ResultData;
import com.zenvonia.clashofclans.messages.UnitData;
import com.zenvonia.clashofclans.util.Lists;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

public class BuildingData {
	/**
	 * Shared by every instance: each new object copies it into version when constructed, and
	 * isVersionCurrent compares against its value at call time.
	 */
	private static int defaultVersion;

	private long startTime;
	private long endTime;
	private BattleInfo data;
	private BuildingStats stats = new BuildingStats();
	private int goldAmount;
	private int elixirAmount;
	private int gridX;
	private int gridY;
	private int level;
	private ByteString payload;
	private final List<QueuedEntry> entries = Lists.newArrayList();
	private boolean suspended;
	private boolean disabled;
	private int version = defaultVersion;

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * The data getters dereference data, which stays null until buildData or readFrom sets it, so
	 * calling one earlier throws NullPointerException.
	 */
	public long getAttackerId() {
		return data.getAttackerId();
	}

	public String getDataName() {
		return data.getAttackerName();
	}

	/**
	 * Returns the attacker's clan id; buildData leaves every clan field unset when that id is 0.
	 */
	public long getDataTimestamp() {
		return data.getAttackerClanId();
	}

	public String getDataLabel() {
		return data.getAttackerClanName();
	}

	public int getDataCount() {
		return data.getAttackerClanBadge();
	}

	public int getDataIndex() {
		return data.getAttackerLevel();
	}

	public int getDataSize() {
		return data.getAttackerScore();
	}

	public long getDefenderId() {
		return data.getDefenderId();
	}

	public String getDataKey() {
		return data.getDefenderName();
	}

	public long getDataExpiry() {
		return data.getDefenderClanId();
	}

	public String getDataHash() {
		return data.getDefenderClanName();
	}

	public int getDataFlags() {
		return data.getDefenderClanBadge();
	}

	public int getDataRevision() {
		return data.getDefenderLevel();
	}

	public int getDataVersion() {
		return data.getDefenderScore();
	}

	/**
	 * Reads through to BuildingStats, filled by initFrom at battle start and completed by
	 * loadState at the end.
	 */
	public TroopList getStatsState() {
		return stats.getCosts();
	}

	public TroopType getStatsDetail() {
		return stats.getState();
	}

	public int getStatsLevel() {
		return stats.getLevel();
	}

	public int getStatsExperience() {
		return stats.getExperience();
	}

	public int getStatsCount() {
		return stats.getCount();
	}

	public int getStatsAmount(SpellType type) {
		return stats.getResourceAmount(type);
	}

	public int getStatsCapacity(SpellType type) {
		return stats.getResourceCapacity(type);
	}

	public TroopList getStatsRewards() {
		return stats.getRewards();
	}

	public TroopList getStatsBoostRewards() {
		return stats.getBoostRewards();
	}

	public boolean isStatsActive() {
		return stats.isActive();
	}

	public int getStatsRequired(SpellType type) {
		return stats.getRequiredAmount(type);
	}

	public boolean isStatsReady() {
		return stats.isReady();
	}

	/**
	 * Gold and Elixir come from the last loadState or readFrom result, Gem always reports 0, and
	 * any other constant throws AssertionError.
	 */
	public int getResourceAmount(ResourceType type) {
		int result;
		switch (type) {
		case Gold:
			result = goldAmount;
			break;
		case Elixir:
			result = elixirAmount;
			break;
		case Gem:
			result = 0;
			break;
		default:
			throw new AssertionError(type);
		}
		return result;
	}

	/**
	 * gridX holds the destruction tracker's stars, gridY its percent and level the trap tracker's
	 * current bonus, as set by loadResources or readStats.
	 */
	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * For example, after setDefaultVersion(5) an object created or read with version 4 reports
	 * false; clearEntries also makes any object report false.
	 */
	public boolean isVersionCurrent() {
		return payload != null && version == defaultVersion;
	}

	/**
	 * A null payload makes this a no-op, and bytes that do not parse as a Command surface as an
	 * unchecked RuntimeException.
	 */
	public void writeTo(Village village) {
		if (payload != null) {
			try {
				village.load(Command.parseFrom(payload));
			} catch (InvalidProtocolBufferException exception) {
				throw new RuntimeException(exception);
			}
		}
	}

	/**
	 * Returns the live list, so package callers see and can change the same entries that addEntry
	 * appends to.
	 */
	List<QueuedEntry> getEntries() {
		return entries;
	}

	/**
	 * Only suspend, disable and readFrom touch these flags; nothing in this class clears them once
	 * suspend or disable has set them.
	 */
	public boolean isRunning() {
		return !suspended && !disabled;
	}

	void initFrom(Battle running) {
		buildData(running);
		loadStats(running);
		loadPayload(running);
	}

	private void buildData(Battle running) {
		// Attacker details come from the source's main scene, defender details from the battle
		// owner.
		Village attackBuilding = running.getSource().getMainScene();
		Village defenseBuilding = running.getOwner();
		BattleInfoBuilder builder = BattleInfo.newBuilder();
		builder.setAttackerId(attackBuilding.getId()).setAttackerName(attackBuilding.getName());
		// Clan id, name and badge are copied only for a nonzero clan id, and the badge takes the
		// village's clan rank.
		if (attackBuilding.getClanId() != 0L)
			builder.setAttackerClanId(attackBuilding.getClanId()).setAttackerClanName(attackBuilding.getClanName())
					.setAttackerClanBadge(attackBuilding.getClanRank());
		builder.setAttackerLevel(attackBuilding.getLevel()).setAttackerScore(attackBuilding.getPoints());
		builder.setDefenderId(defenseBuilding.getId()).setDefenderName(defenseBuilding.getName());
		if (defenseBuilding.getClanId() != 0L)
			builder.setDefenderClanId(defenseBuilding.getClanId()).setDefenderClanName(defenseBuilding.getClanName())
					.setDefenderClanBadge(defenseBuilding.getClanRank());
		builder.setDefenderLevel(defenseBuilding.getLevel()).setDefenderScore(defenseBuilding.getPoints());
		data = builder.build();
	}

	private void loadStats(Battle running) {
		stats.loadFrom(running);
	}

	private void loadPayload(Battle running) {
		// Owner village serialized as it stands at this moment; writeTo later feeds these bytes
		// back through Command.parseFrom.
		payload = running.getOwner().save().toBytes();
	}

	void loadStartTime(Battle running) {
		// Both times come from the spell tracker's elapsed counter, so endTime minus startTime
		// spans the two calls.
		startTime = running.getSpellTracker().getElapsed();
	}

	void loadState(Battle running) {
		endTime = running.getSpellTracker().getElapsed();
		loadCounters(running);
		loadResources(running);
	}

	private void loadCounters(Battle running) {
		stats.loadCounters(running);
	}

	private void loadResources(Battle running) {
		goldAmount = running.getWallTracker().getPooledAmount(ResourceType.Gold);
		elixirAmount = running.getWallTracker().getPooledAmount(ResourceType.Elixir);
		gridX = running.getDestructionTracker().getStars();
		gridY = running.getDestructionTracker().getPercent();
		level = running.getTrapTracker().getCurrentBonus();
	}

	/**
	 * Maps entryId to timestamp, entityId to x, input1 to y and input2 to queuedLevel, appending
	 * in call order with no duplicate check.
	 */
	void addEntry(long entryId, BuildingType entity, int entityId, int input1,
			int input2) {
		QueuedEntry entry = new QueuedEntry();
		entry.timestamp = entryId;
		entry.unitType = entity;
		entry.x = entityId;
		entry.y = input1;
		entry.queuedLevel = input2;
		entries.add(entry);
	}

	public void suspend() {
		suspended = true;
	}

	public void disable() {
		disabled = true;
	}

	/**
	 * Acts only when a payload exists, dropping it together with the entries; with no payload the
	 * entries are kept.
	 */
	void clearEntries() {
		if (payload != null) {
			payload = null;
			entries.clear();
		}
	}

	/**
	 * Replay entries are appended to any already held, and the result fields keep their earlier
	 * values when the message has no result.
	 */
	public void readFrom(UnitData message) {
		startTime = message.getStartTime();
		endTime = message.getEndTime();
		data = message.getBattleInfo();
		stats.readFrom(message.getStats());
		readEntries(message.getReplay());
		if (message.hasResult()) {
			readStats(message.getResult());
		}
		suspended = message.isSuspended();
		disabled = message.isDisabled();
		version = message.getVersion();
	}

	private void readStats(ResultData state) {
		goldAmount = state.getGold();
		elixirAmount = state.getElixir();
		gridX = state.getGridX();
		gridY = state.getGridY();
		level = state.getLevel();
	}

	private void readEntries(ReplayData queue) {
		payload = queue.getPayload();
		for (Replays entry : queue.getEntries()) {
			entries.add(toEntry(entry));
		}
	}

	/**
	 * Uses the same field mapping as addEntry, with the unit type resolved through
	 * BuildingType.fromId.
	 */
	private static QueuedEntry toEntry(Replays entry) {
		QueuedEntry entry2 = new QueuedEntry();
		entry2.timestamp = entry.getTimestamp();
		entry2.unitType = BuildingType.fromId(entry.getUnitType());
		entry2.x = entry.getX();
		entry2.y = entry.getY();
		entry2.queuedLevel = entry.getLevel();
		return entry2;
	}

	public static void setDefaultVersion(int version) {
		defaultVersion = version;
	}

}
