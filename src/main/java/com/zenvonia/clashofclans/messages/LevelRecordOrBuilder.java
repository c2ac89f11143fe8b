/*
 * Declares no members of its own; LevelRecord implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface LevelRecordOrBuilder extends v {
}
