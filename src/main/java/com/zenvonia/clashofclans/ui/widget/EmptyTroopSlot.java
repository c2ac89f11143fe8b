package com.zenvonia.clashofclans.ui.widget;

/**
 * UI representation of an empty slot.
 */
public class EmptyTroopSlot extends TroopHolder {
}
