/*
 * A Random subclass that keeps its own 48-bit linear congruential state and overrides next(), so
 * inherited draws such as nextInt and nextFloat all come from this state.
 */
package com.zenvonia.clashofclans.util;

import java.util.Random;

public class LcgRandom extends Random {
	/**
	 * No initializer, so a value setSeed writes while the superclass constructor runs is not reset
	 * afterwards.
	 */
	private long seed;

	private static final long randomSeed() {
		return MathUtil.random.nextLong();
	}

	public LcgRandom() {
		super(randomSeed());
	}

	public LcgRandom(long l) {
		super(l);
	}

	@Override
	protected synchronized int next(int i) {
		// The mask keeps the low 48 bits, and the shift returns the top i of them.
		seed = seed * 25214903917L + 11L & 0xffffffffffffL;
		return (int) (seed >>> 48 - i);
	}

	@Override
	public synchronized void setSeed(long l) {
		seed = (l ^ 0x5deece66dL) & 0xffffffffffffL;
		super.setSeed(l);
	}

	public synchronized long getSeed() {
		return seed ^ 0x5deece66dL;
	}
}
