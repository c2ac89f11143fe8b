/*
 * Names the menu entries a CategoryItem can be tagged with, grouped by blank lines.
 */
package com.zenvonia.clashofclans.ui.widget;

public enum MainMenuItem {
    
    TREASURE,
    RESOURCES,
    DECORATIONS,
    DEFENSES,
    ARMY,
    SHIELD,
    
    DEFENSE_LOG,
    ATTACK_LOG,
    INBOX,

    TOP_PLAYERS,
    TOP_CLANS,
    
    YOUR_CLAN,
    GLOBAL,
    
    SEARCH_CLAN,
    MY_CLAN,
    JOIN_CLAN,
    CREATE_CLAN,
    VISIT_CLAN,

}
