package com.zenvonia.clashofclans.util;

public interface Resettable {
  /**
   * Returns the object to its freshly constructed state so it can be reused.
   */
  public void reset();
}
