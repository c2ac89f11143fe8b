/*
 * Declares no members of its own; TextMessage implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface TextMessageOrBuilder extends v {
}
