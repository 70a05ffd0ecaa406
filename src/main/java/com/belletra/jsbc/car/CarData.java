package com.belletra.jsbc.car;

import java.util.HashSet;
import java.util.Set;

/**
 * Car data the race reads.
 */
public class CarData {
	private static Set<Integer> sEnchanced = new HashSet<Integer>();

	/**
	 * Marks the car as enhanced, so the race gives it the enhanced stats (+2).
	 */
	public static void setEnchanced(int carIndex) {
		sEnchanced.add(carIndex);
	}

	public static boolean isEnchanced(int carIndex) {
		return sEnchanced.contains(carIndex);
	}
}
