package com.zenvonia.clashofclans.messages;

/**
 * Read-side contract for IntValue.
 */
public abstract interface IntValueOrBuilder extends com.google.b.v {
}
