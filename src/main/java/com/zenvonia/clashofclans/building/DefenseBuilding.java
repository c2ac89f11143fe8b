/*
 * The shared implementation for ordinary defenses: each instance owns a TargetSeeker2 created for
 * itself, always counts as revealed, and refreshes its targeting's level data after every persist.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker2;

class DefenseBuilding extends Building implements DefenseStructure
{
	private final TargetSeeker2 targeting;

	DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType type)
	{
		super(type);
		targeting = TargetSeeker2.create(this);
	}

	@Override
	public boolean isRevealed()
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
	public void persist()
	{
		super.persist();

		targeting.refreshLevel();
	}

}
