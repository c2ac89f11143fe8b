/*
 * Stage tags that tutorial sequences store through setPhase and expose through getPhase.
 */
package com.zenvonia.clashofclans.tutorial2;

public enum TutorialPhase {
    HERO_SELECT,
    BATTLE,
    HERO_NAME,
    BARRACK_ADD,
    TRAINING_BARBARIAN,
    BUILDER_ADD,
    ACHIEVEMENT_GUIDE;
}
