package com.zenvonia.clashofclans.screen;

import com.zenvonia.clashofclans.network.ConnectionManager;

/**
 * Reconnects with a limit of 3, holding the manager's monitor so it does not overlap other code
 * synchronized on the same manager.
 */
class ResumeTask
implements Runnable {
    final LoadingScreen loadingScreen;

    ResumeTask(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        ConnectionManager manager = ConnectionManager.getInstance();
        synchronized (manager) {
            manager.connectWithRetry( 3 );
        }
    }
}
