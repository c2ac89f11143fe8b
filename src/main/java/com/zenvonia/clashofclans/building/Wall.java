/*
 * Wall building whose reset clears the base state and then returns the instance to WallPool.
 */
package com.zenvonia.clashofclans.building;

public class Wall extends Building {
    Wall() {
        super(com.zenvonia.clashofclans.entity.BuildingType.Wall);
    }

    @Override
    public void reset() {
        super.reset();
        WallPool.release(this);
    }
}
