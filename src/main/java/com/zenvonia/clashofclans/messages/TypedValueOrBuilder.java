/*
 * Declares nothing beyond com.google.b.v; TypedValue implements it.
 */
package com.zenvonia.clashofclans.messages;

public interface TypedValueOrBuilder extends com.google.b.v {
}
