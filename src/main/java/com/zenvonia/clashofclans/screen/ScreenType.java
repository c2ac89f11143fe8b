package com.zenvonia.clashofclans.screen;

/**
 * Type of screen.
 * 
 */
public enum ScreenType {

  /** battle sub-screen. */
  BATTLE_SCREEN,
  /** non-battle sub-screen. */
  NON_BATTLE_SCREEN,
  /**
   * NONE and FPS have no comment; FPS is returned by FpsScreen.
   */
  NONE,
  FPS

}
