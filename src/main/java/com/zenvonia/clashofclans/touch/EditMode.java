/*
 * Two modes, NORMAL and EDIT; EditState resets to NORMAL.
 */
package com.zenvonia.clashofclans.touch;

public enum EditMode {

    NORMAL, EDIT;
}
