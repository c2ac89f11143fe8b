/*
 * Fills the byte-array and both message pools, warms the remaining pools at the game's quality,
 * and only then sets the loading screen's ready flag, so the flag stays false if any step throws.
 */
package com.zenvonia.clashofclans.screen;

import com.zenvonia.clashofclans.pool.ByteArrayPool;
import com.zenvonia.clashofclans.pool.OutgoingMessagePool;
import com.zenvonia.clashofclans.pool.IncomingMessagePool;
import com.zenvonia.clashofclans.pool.PoolWarmer;

class InitTask
implements Runnable {
    final LoadingScreen loadingScreen;

    InitTask(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        ByteArrayPool.prefill();
        IncomingMessagePool.prefill();
        OutgoingMessagePool.prefill();
        PoolWarmer.preloadPools(this.loadingScreen.game.getQuality());
        this.loadingScreen.ready = true;
    }
}
