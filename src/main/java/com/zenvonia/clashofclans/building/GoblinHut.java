/*
 * A building whose placement is allowed only in villages whose owner type is Mission; anywhere
 * else it logs and refuses, and in a mission village the usual Building placement rules decide.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.util.LogFacade;

/**
 * Can only be built in mission villages
 */
public class GoblinHut extends Building
{
    GoblinHut()
    {
        super(com.zenvonia.clashofclans.entity.BuildingType.GoblinHut);
    }

    @Override
    public boolean canPlace(Village v)
    {
        boolean can;
        if (v.getOwnerType() != SessionKind.Mission) {
            LogFacade.debugFor(this, "GoblinHut couldn't be built in player village");
            can = false;
        }
        else can = super.canPlace(v);
        
        return can;
    }

    @Override
    public void reset()
    {
    }
}
