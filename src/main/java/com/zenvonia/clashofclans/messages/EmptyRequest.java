/*
 * Message type with no fields. Parsing skips every tag, the required-field check always passes,
 * and the serialized size is always zero, so a(output) writes nothing.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class EmptyRequest extends
		com.google.b.l implements
		EmptyRequestOrBuilder {
	
	/**
	 * No field tags are recognized, so every nonzero tag falls to the default branch. Input with
	 * unknown fields still parses unless a tag cannot be skipped.
	 */
	EmptyRequest(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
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

	EmptyRequest(com.google.b.m builder) {
		super(builder);
	}

	/**
	 * Used only to build DEFAULT_INSTANCE. initFields() is empty, so the static block changes
	 * nothing.
	 */
	private EmptyRequest(boolean noInit) {
	}

	
	public static com.google.b.w<EmptyRequest> PARSER = new EmptyRequestParser();

	private void initFields() {
	}

	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final EmptyRequest DEFAULT_INSTANCE = new EmptyRequest(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static EmptyRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static EmptyRequestBuilder newBuilder() {
		return EmptyRequestBuilder.create();
	}

	
	
	@Override
	public void a(com.google.b.i output) throws java.io.IOException {
		// Only fills the size cache, since there are no fields to write.
		i();
	}



	
	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// There are no required fields, so the first call records 1 and every call returns true.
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
