/*
 * Names the battle entries and results passed to EventTracker.trackBattleEvent.
 */
package com.zenvonia.clashofclans.analytics;

public enum BattleEvent {
	FPSEnter
	, FPSFirstWin
	, FPSWin
	, FPSLose

	, SLGFirstWin
	, SLGEnter 
	, SLGWin
	, SLGLose 
	, SLGFirst3Stars

}
