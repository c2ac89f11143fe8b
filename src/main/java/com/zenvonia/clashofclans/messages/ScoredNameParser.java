/*
 * Parser for ScoredName. b(...) forwards to parseMessage, which runs the stream constructor and
 * returns the new message.
 */
package com.zenvonia.clashofclans.messages;

final class ScoredNameParser extends
		com.google.b.c {
	public ScoredName parseMessage(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
			throws com.google.b.n {
		return new ScoredName(input, extensionRegistry);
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
