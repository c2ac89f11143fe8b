/*
 * The laboratory building; it adds no behavior to Building and its reset does nothing.
 */
package com.zenvonia.clashofclans.building;

/**
 * Laboratory (research center)
 */
public class Laboratory extends Building implements Defense
{
    Laboratory()
    {
        super(com.zenvonia.clashofclans.entity.BuildingType.Laboratory);
    }

    @Override
    public void reset()
    {
    }
}
