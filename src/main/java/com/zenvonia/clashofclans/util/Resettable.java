package com.zenvonia.clashofclans.util;

public interface Resettable {
  /**
   * The single callback; implementations decide what one tick does.
   */
  public void tick();
}
