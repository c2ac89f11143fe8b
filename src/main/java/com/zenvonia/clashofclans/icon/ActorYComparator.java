/*
 * Supplies ActorUtil.yComparator; compare casts both arguments to b_2, so any other element type
 * throws ClassCastException.
 */
package com.zenvonia.clashofclans.icon;

import com.badlogic.gdx.f.a.b_2;

import java.util.Comparator;

/**
 * Orders elements by descending w(), ties broken by o_3.
 */
final class ActorYComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    return this.compareY((b_2) o1, (b_2) o2);
  }

  public int compareY(b_2 a, b_2 b) {
    if (a == null || b == null) {
      return 0;
    } else {
      float y1 = a.w();
      float y2 = b.w();

      if (y1 > y2) {
        return -1;
      } else if (y1 < y2) {
        return 1;
      } else {
        // Equal w() values, or a NaN that fails both tests, fall back to ascending o_3.
        return a.o_3 - b.o_3;
      }
    }
  }
}
