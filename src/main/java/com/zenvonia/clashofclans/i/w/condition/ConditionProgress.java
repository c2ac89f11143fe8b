/*
 * Exposes a condition's current progress and the value it must reach.
 */
package com.zenvonia.clashofclans.i.w.condition;

public interface ConditionProgress {

    int getProgress();

    int getTarget();
}
