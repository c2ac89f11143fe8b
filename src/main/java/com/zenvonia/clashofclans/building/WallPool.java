/*
 * Stack of up to 500 reusable walls: acquire pops the top one, or builds a new wall when the stack
 * is empty. Release pushes one back, and once the stack is full it logs and drops the wall.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.util.LogFacade;

class WallPool {
    private static final Wall[] pool;
    private static int count;

    public static Wall acquire() {
        return (WallPool.count > 0) ? WallPool.pool[--WallPool.count] : new Wall();
    }

    public static void release(Wall path) {
        if (WallPool.count < WallPool.pool.length) {
            WallPool.pool[WallPool.count++] = path;
        } else {
            LogFacade.infoFor(WallPool.class, "exceeded path pool capacity (" + WallPool.pool.length + ")");
        }
    }

    static {
        pool = new Wall[500];
        WallPool.count = 0;
    }
}
