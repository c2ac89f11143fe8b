/*
 * Empty interface that adds nothing beyond what com.google.b.v declares.
 */
package com.zenvonia.clashofclans.messages;

public abstract interface ResultOrBuilder extends
		com.google.b.v {
}
