/*
 * Wraps one required int at field 1, with its presence bit in bitField0_. Parsing sets the value
 * and the bit on tag 8, h() fails until that bit is set, and i() and a(output) include the field
 * only when it is present, caching the size on first use.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class IntValue extends com.google.b.l implements IntValueOrBuilder {

	public static com.google.b.w<IntValue> PARSER = new IntValueParser();
	private static final IntValue DEFAULT_INSTANCE = new IntValue(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private void initFields() {
		value = 0;
	}

	/**
	 * Tag 8 is field 1 with wire type 0, since (1 << 3) | 0 = 8. A second tag 8 replaces the
	 * value, so the last one read is kept.
	 */
	IntValue(com.google.b.h input, com.google.b.k extensionRegistry)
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
				case 8: {
					bitField0_ |= 0x00000001;
					value = input.e();
					break;
				}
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

	private IntValue(boolean noInit) {
	}

	@Override
	public void a(com.google.b.i output) throws java.io.IOException {
		i();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.a(1, value);
		}
	}
	
	int value;
	int bitField0_;
	
	public boolean hasValue() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	/**
	 * Returns 0 when the field was never set, so use hasValue() to tell an absent value from a
	 * real zero.
	 */
	public int getValue() {
		return value;
	}

	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasValue()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * With the bit clear, the size stays 0 and a(output) writes nothing.
	 */
	@Override
	public int i() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;
		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += com.google.b.i
					.c(1, value);
		}
		memoizedSerializedSize = size;
		return size;
	}

	IntValue(com.google.b.m<?> builder) {
		super(builder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	public static IntValueBuilder newBuilder() {
		return IntValueBuilder.create();
	}
}
