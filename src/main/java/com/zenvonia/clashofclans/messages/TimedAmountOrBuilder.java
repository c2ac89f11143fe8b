/*
 * Declares no members of its own; TimedAmount implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface TimedAmountOrBuilder extends v {
}
