/*
 * Declares nothing beyond com.google.b.v; TaskProgress implements it.
 */
package com.zenvonia.clashofclans.messages;

public interface TaskProgressOrBuilder extends com.google.b.v {
}
