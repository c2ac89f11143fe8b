package com.zenvonia.clashofclans.messages;

/**
 * Read-side contract for EmptyResponse.
 */
public abstract interface EmptyResponseOrBuilder extends
		com.google.b.v {
}
