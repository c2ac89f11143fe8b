/*
 * Read-only view of a span's elapsed, total and remaining time.
 */
package com.zenvonia.clashofclans.timing;

public interface TimeProgress {
    long getElapsed();
    long getDuration();
    long getRemaining();
}
