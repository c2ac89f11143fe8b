/*
 * Response type with no fields. Parsing consumes and skips every tag, h() always returns true, i()
 * always returns 0, and a(output) therefore emits no bytes.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class EmptyResponse extends com.google.b.l implements
		EmptyResponseOrBuilder {

	
	/**
	 * With no field cases in the switch, the loop only ends on tag 0, on an unskippable unknown
	 * tag, or on an exception.
	 */
	EmptyResponse(com.google.b.h input, com.google.b.k extensionRegistry)
			throws com.google.b.n {
		initFields();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.a();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					// unknown field: stop when it cannot be skipped
					if (!a(input, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				}
			}
		} catch (com.google.b.n e) {
			throw e.a(this);
		} catch (IOException e) {
			throw new com.google.b.n(e.getMessage()).a(this);
		} finally {
			// freezes parsed extensions
			Y();
		}
	}

	EmptyResponse(com.google.b.m builder) {
		super(builder);
	}

	/**
	 * Only DEFAULT_INSTANCE is built this way. The static block then calls initFields(), which has
	 * nothing to set.
	 */
	private EmptyResponse(boolean noInit) {
	}

	public static com.google.b.w<EmptyResponse> PARSER = new EmptyResponseParser();

	private void initFields() {
	}

	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final EmptyResponse DEFAULT_INSTANCE = new EmptyResponse(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static EmptyResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static EmptyResponseBuilder newBuilder() {
		return EmptyResponseBuilder.create();
	}

	@Override
	public void a(com.google.b.i output) throws java.io.IOException {
		// Computes and caches the size, which is 0, and writes nothing.
		i();
	}

	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// Nothing can be missing, so the cache is set to 1 on the first call.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public int i() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;

		memoizedSerializedSize = size;
		return size;
	}

}
