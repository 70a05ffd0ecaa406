package com.belletra.jsbc.car;

import java.util.HashSet;
import java.util.Set;

/**
 * Car data the race reads.
 */
public class CarData {
	private static Set<Integer> sEnhanced = new HashSet<Integer>();

	/**
	 * Marks the car as enhanced, so the race gives it the enhanced stats (+2).
	 */
	public static void setEnhanced(int carIndex) {
		sEnhanced.add(carIndex);
	}

	public static boolean isEnhanced(int carIndex) {
		return sEnhanced.contains(carIndex);
	}
}
