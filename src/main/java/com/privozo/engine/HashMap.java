/*
 * Key-value store over an OObject list: put always appends, duplicates included, length counts
 * every put, and get returns the earliest value stored under a key.
 */
package com.privozo.engine;

public class HashMap {
	OObject Map = new OObject();
	public int length = 0;

	public void put(Object key, Object value) {
		OObject temp = new OObject(key, value);
		Map.addElementBefore(temp, null);
		length++;
	}

	public Object get(Object key) {
		return Map.get(key);
	}

	public void clear() {
		Map.removeAll();
		length = 0;
	}
}
