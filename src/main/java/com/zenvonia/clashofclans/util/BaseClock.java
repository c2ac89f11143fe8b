/*
 * Turns a subclass's monotonic millisecond tick into an adjustable clock by storing one offset and
 * subtracting it on every read.
 */
package com.zenvonia.clashofclans.util;

import java.util.concurrent.atomic.AtomicLong;

abstract class BaseClock {
  /**
   * Holds now() minus the requested base, so elapsed() returns base plus ticks passed since; base
   * 5000 set at tick 200 stores -4800, and a read at tick 350 gives 5150.
   */
  private final AtomicLong baseTime = new AtomicLong();

  public BaseClock() {
    setBaseTime(System.currentTimeMillis());
  }

  public long elapsed() {
    return now() - baseTime.get();
  }

  public void setBaseTime(long base) {
    baseTime.set(now() - base);
  }

  protected abstract long now();
}
