/*
 * Holds a required int total at field 1 and a repeated list of PlayerStats at field 2. The stream
 * constructor appends one PlayerStats per tag 18, parsed through PlayerStats.PARSER, and then
 * makes the list read-only. h() needs total and a passing h() on every item, and i() and a(output)
 * cover the items in list order.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerStatsList extends
		com.google.b.l implements
		PlayerStatsListOrBuilder {
	
	PlayerStatsList(
			com.google.b.h input,
			com.google.b.k extensionRegistry)
			throws com.google.b.n {
		initFields();
		// Local bit 0x2 records whether items has been replaced by a new ArrayList. It is separate
		// from bitField0, where field 1 uses 0x1.
		int mutable_bitField0_ = 0;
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
					total = input.e();
					break;
				}
				case 18: {
					// The list is created only on the first tag 18, so a message with no items
					// keeps the shared empty list from initFields().
					if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
						items = new ArrayList<PlayerStats>();
						mutable_bitField0_ |= 0x00000002;
					}
					items.add(input.a(PlayerStats.PARSER,
							extensionRegistry));
					break;
				}
				}
			}
		} catch (com.google.b.n e) {
			throw e.a(this);
		} catch (IOException e) {
			throw new com.google.b.n(e.getMessage()).a(this);
		} finally {
			// Runs even when parsing fails, so a partly filled message also exposes a read-only
			// list. For example, three tag-18 entries give an unmodifiable list of three in input
			// order.
			if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
				items = Collections
						.unmodifiableList(items);
			}
			// freezes parsed extensions
			Y();
		}
	}

	private PlayerStatsList(boolean noInit) {
	}

	
	public static com.google.b.w<PlayerStatsList> PARSER =
			new PlayerStatsListParser();

	int bitField0;
	
	int total;

	/**
	 * Has no presence bit, so an empty list means no items. getItem() with an index outside 0 to
	 * size-1 throws from List.get.
	 */
	List<PlayerStats> items;

	private void initFields() {
		total = 0;
		items = Collections.emptyList();
	}

	private byte memoizedIsInitialized = -1;

	private int memoizedSerializedSize = -1;

	private static final PlayerStatsList DEFAULT_INSTANCE = new PlayerStatsList(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	
	
	@Override
	public void a(com.google.b.i output)
			throws java.io.IOException {
		i();
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			output.a(1, total);
		}
		for (int i = 0; i < items.size(); i++) {
			output.a(2, items.get(i));
		}
	}

	public boolean hasTotal() {
		return ((bitField0 & 0x00000001) == 0x00000001);
	}

	public int getTotal() {
		return total;
	}

	
	public List<PlayerStats> getItemsList() {
		return items;
	}

	public int getItemsCount() {
		return items.size();
	}

	public PlayerStats getItem(int index) {
		return items.get(index);
	}

	
	@Override
	public final boolean h() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasTotal()) {
			memoizedIsInitialized = 0;
			return false;
		}
		// An item that fails its own h() makes the whole list fail. An empty list passes as long
		// as total is set.
		for (int i = 0; i < getItemsCount(); i++) {
			if (!getItem(i).h()) {
				memoizedIsInitialized = 0;
				return false;
			}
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
		if (((bitField0 & 0x00000001) == 0x00000001)) {
			size += com.google.b.i
					.c(1, total);
		}
		// Each item adds b(2, item), so a list of n items adds n terms.
		for (int i = 0; i < items.size(); i++) {
			size += com.google.b.i
					.b(2, items.get(i));
		}
		memoizedSerializedSize = size;
		return size;
	}

	PlayerStatsList(com.google.b.m<?> builder) {
		super(builder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	public static PlayerStatsListBuilder newBuilder() {
		return PlayerStatsListBuilder.create();
	}
}
