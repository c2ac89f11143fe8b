/*
 * Supplies BaseClock's tick as System.nanoTime converted to whole milliseconds.
 */
package com.zenvonia.clashofclans.util;

class NanoClock extends BaseClock {
  @Override
  protected long now() {
    return System.nanoTime() / 1000000;
  }
}
