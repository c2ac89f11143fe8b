/*
 * Abstract count with a limit, tied to a ResourcePool holder that reset clears.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.Resettable;

abstract class ResourceCounter implements Resettable {
    ResourcePool holder;

    @Override
    public void reset() {
        holder = null;
    }

    public abstract int getCount();

    public abstract void setCount(int count);

    public abstract int getLimit();
}
