/*
 * Converts strings to and from Base64 text with static methods, so decode(encode(s)) gives back s
 * under one default charset.
 */
package com.test.utils;

import org.apache.commons.codec.binary.Base64;

public class EncryptionUtils {

	private EncryptionUtils() {
		throw new IllegalStateException("Utility class");
	}

	public static String decode (String encodedStr) {
		byte[] valueDecoded = Base64.decodeBase64(encodedStr);
		return new String(valueDecoded);
	}

	public static String encode(String simpleStrToEncode){
		// getBytes() and new String() both use the platform default charset, not a fixed one.
		byte[] bytesEncoded = Base64.encodeBase64(simpleStrToEncode.getBytes());
		return new String(bytesEncoded);
	}
}
