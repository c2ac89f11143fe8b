/*
 * Holds an int score at field 1, a name at field 2 stored as String or d, and a boolean flag at
 * field 3, each with a bit in bitField0_. Only score is required by h(); the other two are
 * optional. Parsing sets each value together with its bit, and i() and a(output) include just the
 * fields whose bit is set.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class ScoredName extends
		com.google.b.l implements
		ScoredNameOrBuilder {

	public static com.google.b.w<ScoredName> PARSER = new ScoredNameParser();
	private static final ScoredName DEFAULT_INSTANCE = new ScoredName(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	private byte memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;

	private void initFields() {
		score_ = 0;
		name_ = "";
		enabled_ = false;
	}

	/**
	 * Tag 8 is field 1 as a varint, 18 is field 2 as length-delimited since (2 << 3) | 2 = 18, and
	 * 24 is field 3 as a varint read with g() into a boolean.
	 */
	ScoredName(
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
				case 8: {
					bitField0_ |= 0x00000001;
					score_ = input.e();
					break;
				}
				case 18: {
					bitField0_ |= 0x00000002;
					name_ = input.h();
					break;
				}
				case 24: {
					bitField0_ |= 0x00000004;
					enabled_ = input.g();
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

	private ScoredName(boolean noInit) { }

	@Override
	public void a(com.google.b.i output) throws java.io.IOException {
		i();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.a(1, score_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.a(2, getNameBytes());
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.a(3, enabled_);
		}
	}

	int bitField0_ ;
	int score_;
	Object name_;
	boolean enabled_;
	
	public boolean hasScore() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	public int getScore() {
		return score_;
	}

	/**
	 * Decodes a d to a String on each call, storing the String back only when bs.f() is true.
	 */
	public String getName() {
		Object ref = name_;
		if (ref instanceof String) {
			return (String) ref;
		}
		com.google.b.d bs = (com.google.b.d) ref;
		String s = bs.e();
		if (bs.f()) {
			name_ = s;
		}
		return s;
	}

	public com.google.b.d getNameBytes() {
		Object ref = name_;
		if (ref instanceof String) {
			com.google.b.d b = com.google.b.d
					.a((String) ref);
			name_ = b;
			return b;
		} else {
			return (com.google.b.d) ref;
		}
	}

	/**
	 * Ignores the presence bit, so an absent flag and an explicit false both return false.
	 */
	public boolean isEnabled() {
		return enabled_;
	}

	/**
	 * Only the score bit is checked. A message with name and flag but no score gives false, cached
	 * as 0.
	 */
	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasScore()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public int i() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;
		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += com.google.b.i
					.c(1, score_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += com.google.b.i
					.b(2, getNameBytes());
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			// The flag is sized whenever its bit is set, even when its value is false.
			size += com.google.b.i
					.b(3, enabled_);
		}
		memoizedSerializedSize = size;
		return size;
	}

	ScoredName(com.google.b.m<?> builder) {
		super(builder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	public static ScoredNameBuilder newBuilder() {
		return ScoredNameBuilder.create();
	}
}
