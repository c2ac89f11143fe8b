/*
 * Builds Decoration objects from either a DecorationType or a BuildingType; a BuildingType not
 * flagged as a decoration is rejected before the enum lookup.
 */
package com.zenvonia.clashofclans.decoration;

import com.zenvonia.clashofclans.entity.BuildingType;

public class DecorationFactory {
	public static Decoration create(BuildingType type) {
		if (!type.isDecoration()) {
			throw new IllegalArgumentException("Invaid type: " + type);
		}
		return create(DecorationType.fromHallType(type));
	}

	public static Decoration create(DecorationType type) {
		return new Decoration(type);
	}
}
