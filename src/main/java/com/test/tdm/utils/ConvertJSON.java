package com.test.tdm.utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Converts the JSON objects of the feature files to maps.
 */
public class ConvertJSON {

	private ConvertJSON() {
		throw new IllegalStateException("Utility class");
	}

	public static Map<String, Object> toMap(JSONObject json) {
		return json.toMap();
	}
}
