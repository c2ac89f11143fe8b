/*
 * Levelled container that stores counts only, with no live troop objects, keyed by type and level
 * so one type can appear at several levels. Troops come in one at a time through addOne or in bulk
 * through loadFrom. serialize writes the type, level and amount of each entry into a
 * CastleTroopsProto.
 */
package com.zenvonia.clashofclans.army;

import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.messages.CastleTroopsProto;
import com.zenvonia.clashofclans.messages.ProtocolException;
import com.zenvonia.clashofclans.messages.SpellSetBuilder;

/**
 * Simple {@linkplain TroopContainer troop container} implementation.
 */
public class SimpleTroopContainer extends AbstractTroopContainer {

	/**
	 * Initializes a new levelled instance of this type.
	 */
	public SimpleTroopContainer() {
		// Always levelled
		super(true);
	}

	@Override
	public void setCount(int count) {
		super.setCount(count);
	}

	@Override
	public boolean addTroop(Troop troop) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addOne(TroopType type, int level) {
		checkLevel(type, level);
		if (!hasSpaceFor(type, 1)) {
			// No space for it!
			return false;
		}
		return add(type, level, 1) == 1;
	}

	@Override
	public boolean removeAmount(TroopType type, int level, int amount) {
		checkLevel(type, level);
		checkCount(amount);
		// Simply remove the count and we'll know whether we removed enough
		return remove(type, level, amount) == amount;
	}

	public void loadFrom(CastleTroopsProto m) {
		int typeCount = m.getCount();
		// The header count and the lengths of the type and amount lists must all agree.
		if (typeCount != m.getTypeCount() || typeCount != m.getAmountCount()) {
			throw new ProtocolException();
		}
		for (int i = 0; i < typeCount; i++) {
			TroopType type = TroopType.fromIdValue(m.getType(i));
			int level = m.getLevel(i);
			int amount = m.getAmount(i);
			checkLevel(type, level);
			checkCount(amount);
			// A type and level repeated in the message merge into one entry with the summed
			// amount.
			add(type, level, amount);
		}
	}

	public CastleTroopsProto serialize() {
		CastleTroopsProto result = null;
		// An empty container gives null rather than an empty message.
		if (getTypeCount() > 0) {
			SpellSetBuilder builder = CastleTroopsProto.newBuilder();
			for (int i = 0, total = getTypeCount(); i < total; i++) {
				builder.addTypeId(getType(i).getIdValue());
				builder.addLevel(getLevel(i));
				builder.addAmount(getAmount(i));
			}
			result = builder.build();
		}
		return result;
	}

}
