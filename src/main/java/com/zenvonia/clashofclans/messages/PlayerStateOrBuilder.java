/*
 * Declares no members of its own; PlayerState implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface PlayerStateOrBuilder extends v {
}
