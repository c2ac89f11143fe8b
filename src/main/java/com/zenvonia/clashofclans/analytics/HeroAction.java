/*
 * Hero actions that EventTracker.trackHeroAction hands to its listener unchanged.
 */
package com.zenvonia.clashofclans.analytics;

public enum HeroAction {
    BuyHero, ChangeName
}
