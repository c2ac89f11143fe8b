/*
 * Parser for PlayerStats. b(...) forwards to parseMessage, which runs the stream constructor and
 * returns the new message.
 */
package com.zenvonia.clashofclans.messages;

final class PlayerStatsParser extends
		com.google.b.c {
	public PlayerStats parseMessage(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
			throws com.google.b.n {
		return new PlayerStats(input, extensionRegistry);
	}

	// library parse entry point
	@Override
	public Object b(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
			throws com.google.b.n {
		return parseMessage(input, extensionRegistry);
	}
}
