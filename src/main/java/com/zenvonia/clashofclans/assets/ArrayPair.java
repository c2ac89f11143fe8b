/*
 * Bundles two public ap references that the constructor sets together and callers then access
 * directly.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;

public class ArrayPair {

  /** my arrays. */
  public ap   first;

  public ap   second;

  /**
   * Ctor.
   */
  public ArrayPair(ap first1, ap second1) {
    first = first1;
    second = second1;
  }
}
