/*
 * Declares nothing beyond com.google.b.v; Purchase implements it.
 */
package com.zenvonia.clashofclans.messages;

public interface PurchaseOrBuilder extends com.google.b.v {
}
