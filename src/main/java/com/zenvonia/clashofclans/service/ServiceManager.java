/*
 * Offers one eagerly created shared instance, whose isAvailable checks that FullScreenState holds
 * both a currentBanner and a gameImageCopy.
 */
package com.zenvonia.clashofclans.service;

import com.doodlemobile.gamecenter.fullscreen.FullScreenState;

/**
 * Tells whether the platform's full-screen content (the game banner the exit dialog and the hero
 * name screen show) has been fetched and can be shown.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        // Both values must be non-null, so a banner without its image copy still counts as not
        // available.
        return FullScreenState.currentBanner != null && FullScreenState.gameImageCopy != null;
    }
}
