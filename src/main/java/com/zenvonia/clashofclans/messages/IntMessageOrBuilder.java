/*
 * Declares no members of its own; IntMessage implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface IntMessageOrBuilder extends v {
}
