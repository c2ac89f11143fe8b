/*
 * Declares nothing beyond com.google.b.v; PlayerEvent implements it.
 */
package com.zenvonia.clashofclans.messages;

public interface PlayerEventOrBuilder extends com.google.b.v {
}
