/*
 * Keeps one list of values per enum key in an EnumMap and creates each list the first time
 * getOrCreate asks for its key. Removing from or sizing a key that has no list does nothing and
 * returns 0, and creates no list.
 */
package com.zenvonia.clashofclans.placement;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.util.Lists;

import java.util.EnumMap;
import java.util.List;

/**
 * EnumMap-backed map of enum key to List, with lazy list creation.
 * Used for object kind and type indexes.
 */
class EnumListMap<K extends Enum<K>, V> {
	private final EnumMap<K, List<V>> listsByKey;
	
	public EnumListMap(Class<K> keyClass) {
		listsByKey = EnumMaps.create(keyClass);
	}
	
	public List<V> getOrCreate(K key) {
		List<V> list = listsByKey.get(key);
		if (list == null) {
			list = Lists.newArrayList();
			listsByKey.put(key, list);
		}
		return list;
	}
	
	public void removeValue(K key, V value) {
		List<V> list = listsByKey.get(key);
		if (list != null) {
			list.remove(value);
		}
	}
	
	public int sizeOf(K key) {
		List<V> list = listsByKey.get(key);
		return list == null ? 0 : list.size();
	}
	
	/**
	 * Empties lists in place rather than dropping them, so lists returned earlier by getOrCreate
	 * stay live.
	 */
	public void clearAll() {
		for (List<V> list : listsByKey.values()) {
			list.clear();
		}
	}
}
