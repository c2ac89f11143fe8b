/*
 * Declares no members of its own; PlayerStateList implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface PlayerStateListOrBuilder extends v {
}
