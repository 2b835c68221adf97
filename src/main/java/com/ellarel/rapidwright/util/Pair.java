package com.ellarel.rapidwright.util;

/**
 * Two values.
 */
public class Pair<A, B> {

	private final A first;

	private final B second;

	/**
	 * @param first The first value.
	 * @param second The second value.
	 */
	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	/** @return The first value. */
	public A getFirst() {
		return first;
	}

	/** @return The second value. */
	public B getSecond() {
		return second;
	}
}
