/*
 * Two click kinds; DragState starts at CLICKED and resets to it.
 */
package com.zenvonia.clashofclans.touch;

public enum ClickKind {

    CLICKED, LONG_PRESS;
}
