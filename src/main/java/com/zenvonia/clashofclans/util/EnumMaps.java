/*
 * Both factories infer key and value types at the call site; the enum version needs the key class
 * because EnumMap must know its enum type at runtime.
 */
package com.zenvonia.clashofclans.util;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Factory for the lookup maps of the data tables: an {@link EnumMap} for enum keys (type by id,
 * index by category), a {@link HashMap} for names read from the data files.
 */
public class EnumMaps {

	public static <K extends Enum<K>, V> EnumMap<K, V> create(Class<K> keyClass) {
		return new EnumMap<K, V>(keyClass);
	}

	public static <K, V> HashMap<K, V> create() {
		return new HashMap<K, V>();
	}
}
