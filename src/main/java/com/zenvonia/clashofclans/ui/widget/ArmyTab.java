/*
 * Names the four categories an ActionButton4 can carry.
 */
package com.zenvonia.clashofclans.ui.widget;

public enum ArmyTab {
    
    HERO,
    
    ARMY,
    
    SKILL,
    
    CLAN,
}
