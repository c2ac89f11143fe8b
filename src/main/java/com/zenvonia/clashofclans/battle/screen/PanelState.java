/*
 * Phases a tutorial step can hold. Of the steps beside it, only AchievementDialog sets one,
 * assigning ACHIEVEMENT_OPEN to its phase.
 */
package com.zenvonia.clashofclans.battle.screen;

public enum PanelState
{
    NONE, 
    BARBARIAN_TRAINING, 
    BATTLE_SINGLE_SELECT, 
    HERO_SELECT, 
    HERO_PLACE, 
    SPELL_SELECT, 
    SPELL_PLACE, 
    GIANT_ARMY_SELECT, 
    GIANT_ARMY_PLACE, 
    DRAGON_ARMY_SELECT, 
    DRAGON_ARMY_PLACE, 
    GISPY_ARMY_SELECT, 
    GISPY_ARMY_PLACE,
    BATTLE_END, 
    BATTLE_COMPLETED, 
    FPS_BATTLE_START_BEFORE, 
    FPS_BATTLE_START_END, 
    ACHIEVEMENT_OPEN;
}
