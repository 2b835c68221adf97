package com.ellarel.rapidwright.device.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Numbers distinct values in the order they are first added.
 * @param <T> The type of the values.
 */
public class HashPool<T> {

	private Map<T, Integer> indices = new HashMap<>();

	private List<T> values = new ArrayList<>();

	/**
	 * Adds a value; a value already in the pool keeps its number.
	 * @param value The value (null is a value too).
	 */
	public void add(T value) {
		// Numbers are dense from 0 in first-add order; adding a value again changes nothing.
		// HashMap accepts null as a key.
		if (!indices.containsKey(value)) {
			indices.put(value, values.size());
			values.add(value);
		}
	}

	public boolean contains(Object value) {
		return indices.containsKey(value);
	}

	/**
	 * @param value The value.
	 * @return The number of the value, or -1 if it is not in the pool.
	 */
	public int getEnumerationValue(T value) {
		Integer index = indices.get(value);
		return index == null ? -1 : index;
	}

	/** @return The values in the order of their numbers. */
	public List<T> getEnumerations() {
		// This is the pool's own list; adding to or removing from it puts the numbers out of step
		// with the map.
		return values;
	}
}
