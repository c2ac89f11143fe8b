/*
 * Passes a loaded list to the game's onListLoaded while holding the game's monitor, so it cannot
 * overlap other code synchronized on that object.
 */
package com.zenvonia.clashofclans.screen;

import java.util.List;

class ListLoadTask
implements Runnable {
    final List list;
    final LoadingScreen loadingScreen;

    ListLoadTask(LoadingScreen loadingScreen, List list) {
        this.loadingScreen = loadingScreen;
        this.list = list;
    }

    @Override
    public void run() {
        synchronized (this.loadingScreen.game) {
            this.loadingScreen.game.onListLoaded( list );
        }
    }
}
