package com.test.utils;

import java.util.Random;

public class NumbersUtils {

	private NumbersUtils() {
		throw new IllegalStateException("Utility class");
	}

    public static Random random = new Random();

 	/**
 	 * generates a random double number within the given range
 	 * @param min the minimum value in the range
 	 * @param max the maximum value in the range
 	 * @return a random double
 	 */
	public static double getRandomDouble(double min, double max) {
		return Math.random()*(max-min)+min;
	}

	/**
 	 * generates a random integer number within the given range
 	 * @param min the minimum value in the range
 	 * @param max the maximum value in the range
 	 * @return a random integer
 	 */
	public static int getRandomInt(int min, int max) {
			// The stream's upper bound is exclusive, so max + 1 makes max itself reachable: (1, 9)
			// yields 1 to 9. A min greater than max throws.
			return random.ints(min,(max+1)).findFirst().getAsInt();
	}

	/**
	 * Returns a number with exactly expectedSize digits, e.g. 3 gives 100 to 999. Only 1 to 9 are
	 * supported, since ten digits exceed the int range.
	 */
	public static int getRandomIntByLength(int expectedSize) {
		switch (expectedSize) {
			case 1:
				return NumbersUtils.getRandomInt(1, 9);
			case 2:
				return NumbersUtils.getRandomInt(10, 99);
			case 3:
				return NumbersUtils.getRandomInt(100, 999);
			case 4:
				return NumbersUtils.getRandomInt(1000, 9999);
			case 5:
				return NumbersUtils.getRandomInt(10000, 99999);
			case 6:
				return NumbersUtils.getRandomInt(100000, 999999);
			case 7:
				return NumbersUtils.getRandomInt(1000000, 9999999);
			case 8:
				return NumbersUtils.getRandomInt(10000000, 99999999);
			case 9:
				return NumbersUtils.getRandomInt(100000000, 999999999);
			default:
				throw new UnsupportedOperationException("Requested range is not supported.");
		}
	}

	/**
	 * Had been deprecated not to be used.
	 * @param num
	 * 		not used
	 * @return a random number
	 */
	@Deprecated
	public static int randomNumber(int num) {
		Random r = new Random(System.currentTimeMillis());
		// Always 10000 to 29999: 1 or 2 times 10000, plus 0 to 9999.
		return (1 + r.nextInt(2)) * 10000 + r.nextInt(10000);
	}
}
