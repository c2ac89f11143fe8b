package com.zenvonia.clashofclans.view.status;

/**
 * The mode state the screen manager keeps for the screens (set and read through
 * ScreenManager.setModeState/getModeState).
 */
public class ModeState {
}
