/*
 * A clan castle building that carries a troop container, whose contents can be loaded from a
 * CastleTroopsProto message and serialized back into one. Its placement check refuses every
 * village and logs the refusal. Each persist resizes the container from the capacity table for the
 * building's current level.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.SimpleTroopContainer;
import com.zenvonia.clashofclans.messages.CastleTroopsProto;
import com.zenvonia.clashofclans.util.LogFacade;

public class ClanCastle extends Building implements Defense
{
	private final SimpleTroopContainer troops = new SimpleTroopContainer();

	public SimpleTroopContainer getSide()
	{
		return troops;
	}

	ClanCastle()
	{
		super(com.zenvonia.clashofclans.entity.BuildingType.ClanCastle);
	}

	@Override
	public boolean canPlace(Village v)
	{
		LogFacade.debugFor(this, "ClanCastle couldn't be built");
		return false;
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void persist()
	{
		super.persist();

		// The troop capacity comes from the capacity table for the current level, and it
		// changes whenever the level refreshes.
		troops.setCount(getBuildingType().getCapacity(getTracker().getLevel()));
	}

	// api
	public void addTroop(CastleTroopsProto proto)
	{
		troops.loadFrom(proto);
	}

	public CastleTroopsProto getStoredTroops()
	{
		return troops.serialize();
	}


}
