/*
 * Tutorial checkpoints sent through EventTracker.trackTutorialStep; ordinals follow declaration
 * order, so inserting a constant shifts every later ordinal.
 */
package com.zenvonia.clashofclans.analytics;

public enum TutorialStep {
	EnterGame, FirstChat
	, ChooseHero, SecondChat
	, EnterSLG, SLGIntroduce, EnterFPS ,
	FPSIntroduce, FPSFinish, FPS2SLG,
	DepolyHero, DepolySpell, SLGFinish, ReturnHome, EnterHeroName, HeronameFinish,
	BarracksBuild, ArmyTrainingFinish, BuilderHutBuild,
    TaskDialogOpen, RankOpen
}
