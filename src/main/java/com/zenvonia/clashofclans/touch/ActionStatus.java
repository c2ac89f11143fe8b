/*
 * Lists six touch action states; SelectionState starts at NONE_STATUS and resets to it.
 */
package com.zenvonia.clashofclans.touch;

public enum ActionStatus {

    NONE_STATUS, CLICK_STATUS, MOVE_STATUS, NORMAL_STATUS, EDIT_STATUS, NONE_MOVING_EDIT_STATUS;
}
