/*
 * Outcome values that EventTracker.trackFpsResult forwards with time, kills and infernos1.
 */
package com.zenvonia.clashofclans.analytics;

public enum FpsResult {
    FPSEnter,
    FPSWin,
    FPSLose
}
