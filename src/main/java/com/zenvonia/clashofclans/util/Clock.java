/*
 * Static facade over one BaseClock, chosen per platform and shared by all callers: now() reads its
 * adjusted milliseconds and setTime() rebases it.
 */
package com.zenvonia.clashofclans.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class Clock {
  private static BaseClock clock;
  // Pick the time source for the current platform
  static
  {
    // A null Gdx.app, as outside a running libGDX application, also selects NanoClock.
    if (Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Android)
      clock = new AndroidClock();
    else
      clock = new NanoClock();
  }
  
  public static long now() {
    return clock.elapsed();
  }

  public static void setTime(long base) {
    clock.setBaseTime(base);
  }
}
