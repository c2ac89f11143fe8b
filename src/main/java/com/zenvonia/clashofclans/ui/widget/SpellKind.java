/*
 * Lists the three kinds a SpellButton can show.
 */
package com.zenvonia.clashofclans.ui.widget;

public enum SpellKind {
    
    ARCHER_SPELL,
    
    WITCH_SPELL,
    
    COMING_SOON,
    
}
