/*
 * Declares no members of its own; it only extends v.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.v;

public interface MarkerOrBuilder extends v {
}
