/*
 * Supplies BaseClock's millisecond tick from Android's elapsed time since boot, sleep included.
 */
package com.zenvonia.clashofclans.util;

import android.os.SystemClock;

class AndroidClock extends BaseClock {
  @Override
  protected long now() {
    return SystemClock.elapsedRealtime();
  }
}
