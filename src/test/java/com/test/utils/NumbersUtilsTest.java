/*
 * Checks the ranges of NumbersUtils' random values: digit counts by length, inclusive int bounds,
 * half-open double bounds, and the fixed range of randomNumber.
 */
package com.test.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NumbersUtilsTest {

	@Test
	void randomIntByLengthHasThatManyDigits() {
		// Lengths 1 to 9 must give that many digits; lengths 0 and 10 are refused.
		for (int length = 1; length <= 9; length++) {
			assertEquals(length, String.valueOf(NumbersUtils.getRandomIntByLength(length)).length());
		}
		assertThrows(UnsupportedOperationException.class, () -> NumbersUtils.getRandomIntByLength(0));
		assertThrows(UnsupportedOperationException.class, () -> NumbersUtils.getRandomIntByLength(10));
	}

	@Test
	@SuppressWarnings("deprecation")
	void randomNumbersStayWithinTheirBounds() {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 300; i++) {
			seen.add(NumbersUtils.getRandomInt(3, 5));
			double value = NumbersUtils.getRandomDouble(1.5, 2.5);
			// For doubles the lower bound is inclusive and the upper bound exclusive.
			assertTrue(value >= 1.5 && value < 2.5, String.valueOf(value));
		}
		// 300 draws between 3 and 5 must hit all three values, which shows the upper bound is
		// inclusive.
		assertEquals(Set.of(3, 4, 5), seen);
		// randomNumber is deprecated, hence the suppression; with 0 its result must lie between
		// 10000 and 29999.
		int number = NumbersUtils.randomNumber(0);
		assertTrue(number >= 10000 && number < 30000, String.valueOf(number));
	}
}
