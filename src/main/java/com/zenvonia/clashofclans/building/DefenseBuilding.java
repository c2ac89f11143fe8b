package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker2;

class DefenseBuilding extends Building implements DefenseStructure
{
	private final TargetSeeker2 targeting;

	DefenseBuilding(com.zenvonia.clashofclans.game.entity.BuildingType type)
	{
		super(type);
		// The seeker is created with this building before subclass constructors run.
		targeting = TargetSeeker2.create(this);
	}

	@Override
	public boolean getSide()
	{
		return true;
	}

	@Override
	public TargetSeeker getTargeting()
	{
		return targeting;
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void refreshLevel()
	{
		// Base level data is refreshed first so the targeting reads the new level.
		super.refreshLevel();

		targeting.refreshLevel();
	}

}
