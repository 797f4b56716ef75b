/*
 * Checks that encoding and then decoding with EncryptionUtils returns the input, including "@" and
 * a space, and that a fixed encoded value decodes to known text.
 */
package com.test.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EncryptionUtilsTest {

	@Test
	void encodesAndDecodesBase64() {
		assertEquals("p@ss word", EncryptionUtils.decode(EncryptionUtils.encode("p@ss word")));
		assertEquals("secret", EncryptionUtils.decode("c2VjcmV0"));
	}
}
