package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;

public interface Combatant extends Structure
{
	/**
	 * Return type is narrowed by implementers, for example ResourceProducer returns a Boost.
	 */
	public boolean getSide();

	public TargetSeeker getTargeting();
}
