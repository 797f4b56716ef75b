package com.test.sdlc.jira;

import com.test.files.interaction.ReadJSON;

import java.io.File;

import org.json.JSONObject;

/**
 * This class gives access to the Jira settings in the sdlcAuth.json file.
 *
 */

public class JiraProperties {

	/**
	 * Constructor
	 */
	private JiraProperties() {
		// To hide the implicit public constructor
		throw new IllegalStateException("Utility class");
	}
	
	/**
	 * The file is read and parsed once, at class initialisation. If that throws, the first getter
	 * call fails with ExceptionInInitializerError and later calls fail with NoClassDefFoundError.
	 * Edits to the file after load are not seen.
	 */
	private static final JSONObject SDLC_AUTH_JSON =
			new JSONObject(ReadJSON.parse(File.separator + "sdlcAuth.json"));

	/**
	 * Method to get the boolean from sdlcAuth file
	 * Enable or disable Jira attachments.
	 *
	 * @return boolean
	 */
	public static boolean getIsAttachmentsEnable() {
		// org.json getBoolean accepts a boolean or the string "true" or "false", case-insensitive.
		// Anything else, or a missing key, throws JSONException.
		return getMainJsonObject().getBoolean("AttachmentsEnable");
	}
	/**
	 * Method to get the boolean from sdlcAuth file
	 * Active jira communication Feature
	 *
	 * @return boolean
	 */

	public static boolean getIsConnectionEnable() {
		return getMainJsonObject().getBoolean("ConnectionEnable");
	}
	/**
	 * Get the Zephyr test execution switch from sdlcAuth.json file.
	 *
	 * @return boolean
	 */
	public static boolean getIsZephyrTestExecutionEnable() {
		return getMainJsonObject().getBoolean("ZephyrTestExecutionEnable");
	}

	/**
	 * Every getter reads from the "JIRA_SERVER" object. If that key is absent or not an object,
	 * JSONException is thrown on every call.
	 */
	private static JSONObject getMainJsonObject() {
        return SDLC_AUTH_JSON.getJSONObject("JIRA_SERVER");
    }

	/**
	 * Method to get the private Jira server password.
	 *
	 * @return String
	 */
	public static String getPassword() {
        // getString throws JSONException when the key is missing, so a blank password must still
        // be present in the file.
        return getMainJsonObject().getString("Password");
    }

	/**
	 * Method to get the Jira Project ID from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getProjectId() {
		return getMainJsonObject().getString("ProjectId");
	}

	/**
	 * Method to get the Jira Project Identifier from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getProjectKey() {
		return getMainJsonObject().getString("ProjectKey");
	}

	/**
	 * Method to get the Jira search mode from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getSearchMode() {
		// The value is returned as stored; nothing here checks it against a known set of modes.
		return getMainJsonObject().getString("SearchMode");
	}

	/**
	 * Method to get the Jira search mode value to Create ZFJ items base on report data.
	 *
	 * @return String
	 */
	public static String getSearchModeCreateItemToReport() {
		return getMainJsonObject().getString("SearchModeSummary_CreateItemToReport");
	}

	/**
	 * Method to get the Jira search mode SearchJqlBaseQuery
	 *
	 * @return String
	 */
	public static String getSearchModeSearchJqlBaseQuery() {
		return getMainJsonObject().getString("SearchModeSummary_SearchJqlBaseQuery");
	}

	/**
	 * Method to get the Jira search mode SearchResultsMaxItemsToUpdate
	 *
	 * @return Integer
	 */
	public static int getSearchModeSearchResultsMaxItemsToUpdate() {
		// getInt accepts a number or a numeric string; a missing or non-numeric value throws
		// JSONException. No range is enforced, so zero or negative values pass through.
		return getMainJsonObject().getInt("SearchModeSummary_SearchResultsMaxItemsToUpdate");
	}

	/**
	 * Method to get the Jira Server URL Address (http + IP:Port) from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getServerUrl() {
		return getMainJsonObject().getString("ServerUrl");
	}

	/**
	 * Method to get the Jira Basic Auth User from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getUser() {
		return getMainJsonObject().getString("User");
	}

	/**
	 * Method to get the Jira Zephyr Test Cycle ID from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getZephyrTestCycleId() {
		return getMainJsonObject().getString("ZephyrTestCycleId");
	}

	/**
	 * Method to get the Jira Zephyr Test Cycle Version ID from sdlcAuth file.
	 *
	 * @return String
	 */
	public static String getZephyrTestCycleVersionId() {
		return getMainJsonObject().getString("ZephyrTestCycleVersionId");
	}

}
