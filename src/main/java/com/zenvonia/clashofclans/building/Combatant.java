package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;

public interface Combatant extends Structure
{
	/**
	 * Whether the defense shows and takes part in the battle; only a hidden tesla is ever not.
	 */
	public boolean isRevealed();

	public TargetSeeker getTargeting();
}
