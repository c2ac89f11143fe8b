package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.u;

/**
 * Interface implemented by game screens.
 *
 */
public interface ScreenWithType extends u {

  /**
   * @return screen type
   */
  ScreenType getScreenType();
}
