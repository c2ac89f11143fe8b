package com.zenvonia.clashofclans.messages;

/**
 * Read-side contract shared by EmptyRequest and its builder.
 */
public abstract interface EmptyRequestOrBuilder extends
		com.google.b.v {
}
