/*
 * A resource-producing building that fills its own StorageSlot over time and runs a small state
 * machine for collection. updateProduction turns boosted elapsed time into whole units at the
 * current level's hourly rate, carrying leftover time between ticks. persist reloads the level's
 * storage capacity, hourly rate, collect threshold and boost settings. The four state objects
 * share state2, which advanceState updates and collectAmount moves on through exit.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.game.boost.Boostable;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.messages.LootItem;
import com.zenvonia.clashofclans.messages.ProducerSaveStateBuilder;
import com.zenvonia.clashofclans.util.Time;

public class ResourceProducer extends Building implements Boostable, Producer
{
	/**
	 * The constructor and loadState both enter idle, so this is set before advanceState or
	 * collectAmount can use it.
	 */
	ProducerState state2;

	ProducerState idleState = new ProducerIdleState(this);
	ProducerState fillingState = new ProducerFillingState(this);
	ProducerState fullState = new ProducerFullState(this);
	ProducerState timedState = new ProducerTimedState(this);
	
	private final StorageSlot storage;

	private final Boost production;
	/* for level upgrades */
	private int capacity;
	private int collectThreshold;
	
	/* for from interval based chunk calculation */
	private long accumulatedTime;
	private long lastCollectTime;
	
	static final long COLLECT_INTERVAL = Time.hoursToMillis(5);

	ResourceProducer(ResourceType type)
	{
		super(type.getProducer());
		this.storage = new StorageSlot(type);
		this.production = new Boost(this, getBuildingType().getBoostFactor(), getBuildingType().getBoostTime());
		idleState.enter();
	}

	public StorageSlot getSlot()
	{
		return storage;
	}

	public int getCapacity()
	{
		return capacity;
	}

	public int collectAmount()
	{
		Village v = getVillage();
		if (v == null) return 0;
		int amount = v.collectFromMine(this);
		// Exit runs after the village has collected, so the state's tests see the storage as it is
		// afterwards.
		state2.exit();

		return amount;
	}

	@Override
	public Boost getSide()
	{
		return production;
	}

	public void updateProduction()
	{
		// A producer being upgraded accumulates nothing.
		if (getUpgrade().isUpgrading()) return;
		
		TimeSource gameClock = getVillage().getClock();
		final long now = gameClock.timestamp();
		final int emptySpace = storage.getFreeSpace();
		if (emptySpace > 0)
		{
			long startTime = gameClock.previousTimestamp();
			if (lastCollectTime != startTime) // changed
			{
				// Not updated last tick: production restarts when the upgrade finished or stopped.
				if (getUpgrade().isFinished()) startTime = getUpgrade().getFinishTime();
				else if (getUpgrade().isStopped()) startTime = getUpgrade().getStopTime();
			}
			
			// Leftover time under an hour stays in accumulatedTime, so fractions are not lost: at
			// 100 per hour with nothing carried, 1,000,000 ms adds 27 units and keeps 1,000,000
			// ms; a further 1,000,000 ms gives a total of 55, so 28 more are added.
			long nowInElixir = accumulatedTime + production.getBoostedTime(startTime, now);
			long previousElixir = capacity * accumulatedTime/(1000*60*60);
			long totalElixir = capacity * nowInElixir/(1000*60*60);
			int elixirToAdd = (int)(totalElixir - previousElixir);
			if (elixirToAdd < emptySpace)
			{
				if (elixirToAdd > 0) 
				{
					storage.addAmount(elixirToAdd);
					if (nowInElixir >= 1000*60*60) nowInElixir %= 1000*60*60; // carry
				}
				
				accumulatedTime = nowInElixir;
			}
			else
			{
				// When the new units would reach or pass the free space, the slot is filled and
				// the carried time is dropped.
				storage.fill();
				accumulatedTime = 0;
			}
		}
		else accumulatedTime = 0;
		
		// The early return skips this while upgrading, so the first tick afterwards sees a
		// mismatch and starts from the upgrade's finish or stop time.
		lastCollectTime = now;
	}
	
	@Override
	public void persist()
	{
		super.persist();

		BuildingType t = getBuildingType();
		final int level = getTracker().getLevel();
		storage.setCapacity(t.getCapacity(level));
		capacity = t.getProductionPerHour(level);
		collectThreshold = t.getCollectThreshold(level);
		production.configure(t.isBoostable(level), t.getBoostCost(level));
		// Any partial-hour progress is dropped on every persist.
		accumulatedTime = 0;
	}

	public int advanceState()
	{
		state2.update();
		return state2.getStateId();
	}
	
	public LootItem saveState()
	{
		int amount = storage.getAmount();
		boolean b1 = amount != 0;
		// Accumulated time is saved only when nonzero in a high-rank game mode; with neither it
		// nor a stored amount, the method returns null.
		boolean b2 = accumulatedTime != 0 && getVillage().getGameMode().isHighRank();
		if (!(b1 || b2)) return null;

		ProducerSaveStateBuilder builder = LootItem.newBuilder();
		builder.setId(getId());
		if (b1) builder.setAmount(amount);
		if (b2) builder.setAccumulatedTime(accumulatedTime);
		
		return builder.build();
	}
	
	@Override
	public void reset()
	{
		// nothing
	}
	
	public void loadState(LootItem map)
	{
		storage.setAmount(map.getAmount());
		accumulatedTime = map.getAccumulatedTime();
		idleState.enter();
	}
	
	final boolean hasStock()
	{
		Village v = getVillage();
		return v != null && v.getResourceAmount(storage.getType()) > 0;
	}
	
	final boolean isFull()
	{
		final int t = collectThreshold;
		// A threshold of 0 or less never counts as full; with a threshold of 500, a stored amount
		// of 500 is full.
		return storage.getAmount() >= t && t > 0;
	}
	
	
}
