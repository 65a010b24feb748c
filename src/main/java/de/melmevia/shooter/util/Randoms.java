package de.melmevia.shooter.util;

import java.util.Random;

/**
 * Java Random Class Wrapper for the game's chances.
 */
public class Randoms {

	private static Random random = new Random();

	/**
	 * @return a number from min to max, both included.
	 */
	public static int getInt(int min, int max) {
		// Needs max >= min; getInt(2, 5) draws from 4 values.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * @return true once in n.
	 */
	public static boolean checkChance(int n) {
		// n must be at least 1; checkChance(1) is always true.
		return random.nextInt(n) == 0;
	}
}
