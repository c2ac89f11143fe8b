/*
 * Holds seven fields, all of them required by h(): a long at field 1, a label at field 2 stored as
 * either String or d, and five ints at fields 3 to 7. Each field has its own bit in bitField0,
 * from 0x01 for field 1 up to 0x40 for field 7. The stream constructor sets a bit together with
 * its field, and i() and a(output) handle only fields whose bit is set. The size and the required
 * check are each computed once and cached.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class PlayerStats extends
		com.google.b.l implements
		PlayerStatsOrBuilder {

	
	
	/**
	 * Tags 8, 24, 32, 40, 48 and 56 are varint fields 1 and 3 to 7. Tag 18 is field 2 with wire
	 * type 2, since (2 << 3) | 2 = 18. Any other tag goes to the default branch.
	 */
	PlayerStats(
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
				case 8: {
					bitField0 |= 0x00000001;
					// Field 1 is read into a long, unlike the int fields 3 to 7.
					timestamp = input.c();
					break;
				}
				case 18: {
					bitField0 |= 0x00000002;
					// Kept as read. getLabel() later casts it to d and decodes it to a String.
					label = input.h();
					break;
				}
				case 24: {
					bitField0 |= 0x00000004;
					level = input.e();
					break;
				}
				case 32: {
					bitField0 |= 0x00000008;
					experience = input.e();
					break;
				}
				case 40: {
					bitField0 |= 0x00000010;
					trophies = input.e();
					break;
				}
				case 48: {
					bitField0 |= 0x00000020;
					donations = input.e();
					break;
				}
				case 56: {
					bitField0 |= 0x00000040;
					rank = input.e();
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

	private PlayerStats(boolean noInit) {
	}

	
	public static com.google.b.w<PlayerStats> PARSER = new PlayerStatsParser();

	int bitField0;
	
	long timestamp;

	/**
	 * Either a String or a d. getLabel() and getLabelBytes() convert between the two and store the
	 * result back.
	 */
	Object label;
	
	int level;
	
	int experience;

	int trophies;
	
	int donations;

	int rank;

	private void initFields() {
		timestamp = 0L;
		label = "";
		level = 0;
		experience = 0;
		trophies = 0;
		donations = 0;
		rank = 0;
	}

	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final PlayerStats DEFAULT_INSTANCE = new PlayerStats(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}


	
	@Override
	public void a(com.google.b.i output)
			throws java.io.IOException {
		i();
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			output.a(1, timestamp);
		}
		if (((bitField0 & 0x00000002) == 0x00000002)) {
			// Uses the bytes form, which turns a String label into a d and keeps the d in the
			// field.
			output.a(2, getLabelBytes());
		}
		if (((bitField0 & 0x00000004) == 0x00000004)) {
			output.a(3, level);
		}
		if (((bitField0 & 0x00000008) == 0x00000008)) {
			output.a(4, experience);
		}
		if (((bitField0 & 0x00000010) == 0x00000010)) {
			output.a(5, trophies);
		}
		if (((bitField0 & 0x00000020) == 0x00000020)) {
			output.a(6, donations);
		}
		if (((bitField0 & 0x00000040) == 0x00000040)) {
			output.a(7, rank);
		}
	}

	public boolean hasTimestamp() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public long getTimestamp() {
		return timestamp;
	}


	public boolean hasLabel() {
		return ((bitField0 & 0x00000002) == 0x00000002);
	}

	/**
	 * Stores the decoded String in label only when bs.f() is true. Otherwise the d stays, and each
	 * call decodes it again.
	 */
	public String getLabel() {
		Object ref = label;
		if (!(ref instanceof String)) {
			com.google.b.d bs = (com.google.b.d) ref;
			String s = bs.e();
			if (bs.f()) {
				label = s;
			}
			return s;
		} else {
			return (String) ref;
		}
	}

	public com.google.b.d getLabelBytes() {
		Object ref = label;
		if (ref instanceof String) {
			com.google.b.d b = com.google.b.d.a((String) ref);
			label = b;
			return b;
		} else {
			return (com.google.b.d) ref;
		}
	}

	public boolean hasLevel() {
		return ((bitField0 & 0x00000004) == 0x00000004);
	}

	public int getLevel() {
		return level;
	}

	
	/**
	 * Checks presence in field order and stops at the first missing bit. For example, a message
	 * with every field except rank yields false, cached as 0.
	 */
	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasTimestamp()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasLabel()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasLevel()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasExperience()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasTrophies()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasDonations()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasRank()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	
	/**
	 * Each present field adds its size. For instance, with only level and rank present, the total
	 * is c(3, level) + c(7, rank).
	 */
	@Override
	public int i() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			size += com.google.b.i
					.d(1, timestamp);
		}
		if (((bitField0 & 0x00000002) == 0x00000002)) {
			size += com.google.b.i
					.b(2, getLabelBytes());
		}
		if (((bitField0 & 0x00000004) == 0x00000004)) {
			size += com.google.b.i
					.c(3, level);
		}
		if (((bitField0 & 0x00000008) == 0x00000008)) {
			size += com.google.b.i
					.c(4, experience);
		}
		if (((bitField0 & 0x00000010) == 0x00000010)) {
			size += com.google.b.i
					.c(5, trophies);
		}
		if (((bitField0 & 0x00000020) == 0x00000020)) {
			size += com.google.b.i
					.c(6, donations);
		}
		if (((bitField0 & 0x00000040) == 0x00000040)) {
			size += com.google.b.i
					.c(7, rank);
		}
		memoizedSerializedSize = size;
		return size;
	}


	public boolean hasExperience() {
		return ((bitField0 & 0x00000008) == 0x00000008);
	}

	public int getExperience() {
		return experience;
	}

	
	public boolean hasTrophies() {
		return ((bitField0 & 0x00000010) == 0x00000010);
	}

	public int getTrophies() {
		return trophies;
	}

	
	public boolean hasDonations() {
		return ((bitField0 & 0x00000020) == 0x00000020);
	}

	public int getDonations() {
		return donations;
	}

	
	public boolean hasRank() {
		return ((bitField0 & 0x00000040) == 0x00000040);
	}

	public int getRank() {
		return rank;
	}

	/**
	 * Builder-made instances start with both caches at -1, so h() and i() compute their results on
	 * the first call.
	 */
	PlayerStats(com.google.b.m<?> builder) {
		super(builder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	public static PlayerStatsBuilder newBuilder() {
		return PlayerStatsBuilder.create();
	}
}
