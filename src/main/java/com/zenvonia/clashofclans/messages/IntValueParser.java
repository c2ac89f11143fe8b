/*
 * Parser for IntValue. b(...) forwards to parseMessage, which runs the stream constructor and
 * returns the filled message.
 */
package com.zenvonia.clashofclans.messages;

final class IntValueParser extends com.google.b.c {
	public IntValue parseMessage(com.google.b.h input, com.google.b.k extensionRegistry)
			throws com.google.b.n {
		return new IntValue(input, extensionRegistry);
	}

	// library parse entry point
	@Override
	public Object b(com.google.b.h input, com.google.b.k extensionRegistry)
			throws com.google.b.n {
		return parseMessage(input, extensionRegistry);
	}
}
