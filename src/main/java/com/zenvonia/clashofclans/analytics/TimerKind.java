/*
 * Timer kinds that EventTracker.trackTimerKind forwards to its listener unchanged.
 */
package com.zenvonia.clashofclans.analytics;

public enum TimerKind {
    Training, BuildingUpgrade, SpellUpgrade, HeroHPRecovery, SpellRecovery
}
