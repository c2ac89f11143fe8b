/*
 * Enumerates decoration kinds, each tied by name to a BuildingType, and holds each kind's price
 * and required town hall level as set by configure. A static map filled after all constants exist
 * lets fromHallType turn a BuildingType back into its decoration kind.
 */
package com.zenvonia.clashofclans.decoration;

import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

public enum DecorationType {
	CornflowerBed,
	SunflowerBed,
	Brasier_1,
	Brasier_2,

	Letter_A,
	Letter_B,
	Letter_C,
	Letter_D,
	Letter_E,
	Letter_F,
	Letter_G,
	Letter_H,
	Letter_I,
	Letter_J,
	Letter_K,
	Letter_L,
	Letter_M,
	Letter_N,
	Letter_O,
	Letter_P,
	Letter_Q,
	Letter_R,
	Letter_S,
	Letter_T,
	Letter_U,
	Letter_V,
	Letter_W,
	Letter_X,
	Letter_Y,
	Letter_Z,

	Number_0,
	Number_1,
	Number_2,
	Number_3,
	Number_4,
	Number_5,
	Number_6,
	Number_7,
	Number_8,
	Number_9,
	Symbol_At,
	;

	public static final DecorationType[] VALUES = values();

	private static Map<BuildingType, DecorationType> byHallType = EnumMaps.create(BuildingType.class);

	static {
		for (DecorationType type : VALUES) {
			byHallType.put(type.hallType, type);
		}
	}

	/**
	 * Resolved by name, so every constant needs a BuildingType of the same name.
	 */
	private final BuildingType hallType = BuildingType.valueOf(name());

	/**
	 * Until configure runs, getCost returns null and getLevel returns 0.
	 */
	private Price price;
	private int level;

	public BuildingType getHallType() {
		return hallType;
	}

	public Price getCost() {
		return price;
	}

	public int getLevel() {
		return level;
	}

	public static DecorationType fromHallType(BuildingType type) {
		DecorationType decorationType = byHallType.get(type);
		// A building type with no decoration constant is rejected with IllegalArgumentException
		// rather than returning null.
		if (decorationType == null) {
			throw new IllegalArgumentException("Invalid unit type: " + type);
		}
		return decorationType;
	}

	public void configure(Price price, int requiredTownHall) {
		this.price = price;
		this.level = requiredTownHall;
	}

}
