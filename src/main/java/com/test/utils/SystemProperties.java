package com.test.utils;

/**
 * Settings read from the system properties.
 */
public class SystemProperties {

	private SystemProperties() {
		throw new IllegalStateException("Utility class");
	}

	// "true" or "false" as a String: Logging also treats null or empty as "true"
	public static final String EXTENT_REPORT_SKIP_DEBUG_LOGS = System.getProperty("reporting.extent.skip.debug.log");
}
