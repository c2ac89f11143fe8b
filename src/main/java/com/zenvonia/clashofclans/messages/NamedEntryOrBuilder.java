/*
 * Declares no members of its own; NamedEntry implements it while extending l.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface NamedEntryOrBuilder extends v {
}
