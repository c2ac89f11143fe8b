/*
 * Holds four length-delimited fields, each stored as either a String or a com.google.b.d, with one
 * presence bit per field in bitField0. The stream constructor fills fields and bits; h() requires
 * all four bits; i() sums the sizes of the present fields and caches the total; a(output) writes
 * the present fields in field-number order after filling that cache. Each getter converts a String
 * value to d on first read and stores the result back in the field.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class ChatEntry extends
		com.google.b.l implements
		ChatEntryOrBuilder {

	/**
	 * Reads tags until tag 0 or an unknown tag that cannot be skipped. Tag 10 is field 1 with wire
	 * type 2, since (1 << 3) | 2 = 10, and 18, 26 and 34 map to fields 2, 3 and 4 the same way. A
	 * repeated tag overwrites the earlier value, and its bit stays set.
	 */
	ChatEntry(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
			throws com.google.b.n {
		// Sets the defaults before the loop so that a field missing from the input holds a String,
		// not null.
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
				case 10: {
					bitField0 |= 0x00000001;
					first = input.h();
					break;
				}
				case 18: {
					bitField0 |= 0x00000002;
					second = input.h();
					break;
				}
				case 26: {
					bitField0 |= 0x00000004;
					third = input.h();
					break;
				}
				case 34: {
					bitField0 |= 0x00000008;
					fourth = input.h();
					break;
				}
				}
			}
		} catch (com.google.b.n e) {
			// Parse errors carry this partly filled message through a(this), and plain I/O errors
			// are wrapped into the same exception type.
			throw e.a(this);
		} catch (IOException e) {
			throw new com.google.b.n(e.getMessage()).a(this);
		} finally {
			// freezes parsed extensions
			Y();
		}
	}

	ChatEntry(com.google.b.m builder) {
		super(builder);
	}

	/**
	 * Skips initFields(). It is used only for DEFAULT_INSTANCE, whose static block sets the
	 * defaults afterwards.
	 */
	private ChatEntry(boolean noInit) {
	}

	
	public static com.google.b.w<ChatEntry> PARSER = new ChatEntryParser();

	/**
	 * Each of these holds a String until its getter converts it to a d and stores that back.
	 */
	Object first;
	Object second;
	Object third;
	Object fourth;

	private void initFields() {
		first = "";
		second = "";
		third = "";
		fourth = "";
	}

	/**
	 * -1 means not yet checked, 0 means a required field is missing, and 1 means all four are
	 * present.
	 */
	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final ChatEntry DEFAULT_INSTANCE = new ChatEntry(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static ChatEntry getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static ChatEntryBuilder newBuilder() {
		return ChatEntryBuilder.create();
	}

	
	@Override
	public void a(com.google.b.i output)
			throws java.io.IOException {
		// Fills the size cache before any field is written. The returned size is not used here.
		i();
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			output.a(1, getFirst());
		}
		if (((bitField0 & 0x00000002) == 0x00000002)) {
			output.a(2, getSecond());
		}
		if (((bitField0 & 0x00000004) == 0x00000004)) {
			output.a(3, getThird());
		}
		if (((bitField0 & 0x00000008) == 0x00000008)) {
			output.a(4, getFourth());
		}
	}

	int bitField0;

	public boolean hasFirst() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	/**
	 * The first call on a String value replaces it with the converted d, so later calls and
	 * a(output) reuse that one object.
	 */
	public com.google.b.d getFirst() {
		Object value = first;
		if (value instanceof String) {
			 value = com.google.b.d.a(((String)value));
			first = value;
		}
		return (com.google.b.d) value;
	}

	public boolean hasSecond() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	public com.google.b.d getSecond() {
		Object value = second;
		if (value instanceof String) {
			 value = com.google.b.d.a(((String)value));
			second = value;
		}
		return (com.google.b.d) value;
	}

	public boolean hasThird() {
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	public com.google.b.d getThird() {
		Object value = third;
		if (value instanceof String) {
			 value = com.google.b.d.a(((String)value));
			third = value;
		}
		return (com.google.b.d) value;
	}

	
	/**
	 * The result is cached on the first call. Any one of the four fields missing gives false.
	 */
	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasFirst()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasSecond()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasThird()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasFourth()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	
	/**
	 * Adds b(n, value) for each present field. For example, with only fields 1 and 3 set, the
	 * total is b(1, first) + b(3, third).
	 */
	@Override
	public int i() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			size += com.google.b.i
					.b(1, getFirst());
		}
		if (((bitField0 & 0x00000002) == 0x00000002)) {
			size += com.google.b.i
					.b(2, getSecond());
		}
		if (((bitField0 & 0x00000004) == 0x00000004)) {
			size += com.google.b.i
					.b(3, getThird());
		}
		if (((bitField0 & 0x00000008) == 0x00000008)) {
			size += com.google.b.i
					.b(4, getFourth());
		}
		
		memoizedSerializedSize = size;
		return size;
	}

	
	
	public boolean hasFourth() {
		return ((bitField0 & 0x00000008) == 0x00000008);
	}

	public com.google.b.d getFourth() {
		Object value = fourth;
		if (value instanceof String) {
			 value = com.google.b.d.a(((String)value));
			fourth = value;
		}
		return (com.google.b.d) value;
	}

}
