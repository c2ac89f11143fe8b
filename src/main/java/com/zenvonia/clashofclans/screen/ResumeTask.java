/*
 * Reconnects through the NetworkManager singleton by passing 3 to connectWithRetry, holding the
 * manager's monitor so other code synchronized on it waits.
 */
package com.zenvonia.clashofclans.screen;

import com.zenvonia.clashofclans.network.NetworkManager;

class ResumeTask
implements Runnable {
    final LoadingScreen loadingScreen;

    ResumeTask(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        NetworkManager manager = NetworkManager.getInstance();
        synchronized (manager) {
            manager.connectWithRetry( 3 );
        }
    }
}
