/*
 * Edits JSON files on disk and reads values out of parsed JSON objects. Every editing method
 * follows the same cycle: Jackson loads the whole file into an ObjectNode tree, one field is
 * added, replaced or removed in memory, the tree is written back compactly, and prettyFormatFile
 * then rereads the file through parse and rewrites it indented with Gson. Because that reread
 * resolves names against user.dir plus src/test/resources, edited files are expected to sit in
 * that folder. IOException and JSONException are logged at DEBUG and swallowed, except in parse
 * and readFileAsString, which rethrow.
 */
package com.test.files.interaction;

import com.aventstack.extentreports.Status;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.test.logging.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadJSON {

	/**
	 * Throwing here stops instantiation even through reflection; every member of the class is
	 * static.
	 */
	private ReadJSON() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Adds or overwrites a string field inside the top-level object nodeName, which with() creates
	 * when absent. The value is stored as a JSON string and not parsed, so "5" is written in
	 * quotes.
	 */
	public static void addNewKeyValueToNode(String jsonFileFull, String nodeName, String newKeyName, String newKeyValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			// If nodeName exists but is not an object, with() throws
			// UnsupportedOperationException, which the IOException handler does not catch.
			rootNode.with(nodeName).put(newKeyName, newKeyValue);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			// The Jackson writer emits compact JSON, so a second pass rereads the file and writes
			// it back indented.
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}
	/**
	 * Sets a top-level string field, replacing any earlier value of the same name.
	 */
	public static void addNewNodeSimple(String jsonFileFull,
										String newNodeName,
										String newNodeValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			rootNode.put(newNodeName, newNodeValue);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * putArray replaces any existing field of that name with a new empty array, so the result
	 * holds exactly one element, newArrayValue parsed as JSON; for example "{\"a\":1}" yields
	 * [{"a":1}].
	 */
	public static void addNewNodeWithArray(String jsonFileFull,
			String newNodeName,
			String newArrayValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			ArrayNode jsonConditions = rootNode.putArray(newNodeName);
			// Malformed JSON text throws an IOException subtype here, before any write, so the
			// file stays untouched.
			JsonNode newNodeSimple = mapper.readTree(newArrayValue);
			jsonConditions.add(newNodeSimple);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * putObject discards any existing field of that name, so the new object contains only
	 * newKeyName.
	 */
	public static void addNewNodeWithKeyValue(String jsonFileFull,
			String newNodeName,
			String newKeyName,
			String newValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			ObjectNode newNode = rootNode.putObject(newNodeName);
			newNode.put(newKeyName, newValue);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * with() creates nodeName as an empty object when missing, so deleting from an absent node
	 * still writes that empty node into the file.
	 */
	public static void deleteKey(String jsonFileFull, String nodeName, String keyName) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			rootNode.with(nodeName).remove(keyName);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * Removing an absent name changes no data, but the file is still rewritten and reformatted.
	 */
	public static void deleteNode(String jsonFileFull, String nodeName) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			rootNode.remove(nodeName);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * Returns null when node is missing or not an array.
	 */
	public static JSONArray getArray(JSONObject jsonobj, String node) {
		JSONArray obj = null;
		try {
			obj = jsonobj.getJSONArray(node);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return obj;
	}

	/**
	 * false is returned both for a stored false and for a missing or unreadable key, so callers
	 * cannot tell them apart.
	 */
	public static boolean getBoolean(JSONObject obj, String key) {
		boolean output = false;
		try {
			output = obj.getBoolean(key);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return output;
	}

	/**
	 * -1 is the fallback for a missing or non-numeric key, so a stored -1 looks the same as a
	 * failure.
	 */
	public static int getInt(JSONObject obj, String key) {
		int output = -1;
		try {
			output = obj.getInt(key);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return output;
	}

	/**
	 * An index out of range gives JSONException and null; an element that is not an object raises
	 * ClassCastException, which is not caught here.
	 */
	public static JSONObject getObject(JSONArray array, int index) {
		JSONObject obj = null;
		try {
			obj = (JSONObject) array.get(index);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return obj;
	}

	public static JSONObject getObject(JSONObject json, String node) {
		JSONObject obj = null;
		try {
			obj = json.getJSONObject(node);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return obj;
	}

	/**
	 * The fallback here is an empty string, whereas getStringInNode falls back to null.
	 */
	public static String getString(JSONObject obj, String key) {
		String output = "";
		try {
			output = obj.getString(key);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return output;
	}

	/**
	 * Returns the object at index in array node; on failure the obj argument itself comes back,
	 * because it is reassigned only after both lookups succeed.
	 */
	public static JSONObject getStringFromArray(JSONObject obj, String node, int index) {
		try {
			JSONArray array = obj.getJSONArray(node);
			obj = (JSONObject) array.get(index);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return obj;
	}

	/**
	 * Reads key from the nested object node; null if either level is missing.
	 */
	public static String getStringInNode(JSONObject json, String node, String key) {
		JSONObject obj = null;
		String output = null;
		try {
			obj = json.getJSONObject(node);
			output = obj.getString(key);
		} catch (JSONException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_JSON_EXCEPTION + e);
		}
		return output;
	}

	/**
	 * Resolves fileName against user.dir plus src/test/resources; on Unix with user.dir /proj,
	 * "data/a.json" reads /proj/src/test/resources/data/a.json. Read failures become an unchecked
	 * UnsupportedOperationException.
	 */
	public static String parse(String fileName) {
		try {
			String path = System.getProperty(USER_DIR_CONSTANT) + USER_DIR_PATH;
			return readFileAsString(path + fileName);
		} catch (IOException ex) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + ex);
			throw new UnsupportedOperationException(ex);
		}
	}

	/**
	 * Only the location "test resources" is accepted; any other value throws before the file
	 * system is touched.
	 */
	public static String parse(String location, String fileName) {
		String dir = null;
		switch (location) {
			case "test resources":
				dir = USER_DIR_PATH;
				break;
			default:
				throw new UnsupportedOperationException("location [" + location + "] not available");
		}
		try {
			String path = System.getProperty(USER_DIR_CONSTANT) + dir;
			return readFileAsString(path + fileName);
		} catch (IOException ex) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + ex);
			throw new UnsupportedOperationException(ex);
		}
	}

	/**
	 * Strips the resources prefix and adds it back, so "data/a.json" and
	 * "/proj/src/test/resources/data/a.json" both map to the same full path. parse reads the whole
	 * file before FileWriter truncates it, which is why this order matters.
	 */
	public static void prettyFormatFile(String filePath) {
		String path = System.getProperty(USER_DIR_CONSTANT) + USER_DIR_PATH;
		String removeFullPath = filePath.replace(path, "");
		String fullPath = path + removeFullPath;
		String fileAsStr = parse(removeFullPath);
		try (FileWriter file = new FileWriter(fullPath)) {
			file.write(prettyFormatText(fileAsStr));
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * The text must have an object at its root; getAsJsonObject throws IllegalStateException for
	 * an array or primitive root.
	 */
	public static String prettyFormatText(String jsonString) {
		JsonParser parser = new JsonParser();
		JsonObject json = parser.parse(jsonString).getAsJsonObject();
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String prettyJson = gson.toJson(json);
		return prettyJson;
	}

	/**
	 * Reads in 1024-char blocks and appends only numRead chars of each, so a short final block
	 * adds no padding. FileReader uses the platform default charset, and the reader is closed in
	 * finally on success and failure alike.
	 */
	static String readFileAsString(String filePath) throws IOException {
		StringBuilder fileData = new StringBuilder(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] buf = new char[1024];
		int numRead = 0;
		try {
			while ((numRead = reader.read(buf)) != -1) {
				String readData = String.valueOf(buf, 0, numRead);
				fileData.append(readData);
				buf = new char[1024];
			}
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, "IO Exception Exception" + e);
			throw e;
		} finally {
			reader.close();
		}
		return fileData.toString();
	}

	/**
	 * with() and withArray() create missing containers, but set() on an index outside the array's
	 * current size throws IndexOutOfBoundsException, which is not caught. replacementValue is
	 * parsed as JSON, so a string must arrive quoted, e.g. "\"abc\"" rather than "abc".
	 */
	public static void updateNodeArrayByIndex(String jsonFileFull,
			String nodeName,
			String arrayName,
			int arrayElementIndex,
			String replacementValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			JsonNode newNode = mapper.readTree(replacementValue);
			rootNode.with(nodeName).withArray(arrayName).set(arrayElementIndex, newNode);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	public static void updateNodeArrayByIndexcomplex(String jsonFileFull,
			String jsonNodehierarchy,
			String arrayName,
			int arrayElementIndex,
			String replacementValue) {

		ObjectMapper mapper = new ObjectMapper();
		// Splits a dotted path such as "a.b.c" into segments; limit 0 drops trailing empty
		// segments, so "a.b." behaves like "a.b".
		String[] splitArray = jsonNodehierarchy.split("[.]", 0);

		int splitlength = splitArray.length;
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			JsonNode newNode = mapper.readTree(replacementValue);
			ObjectNode locatedNode = null;
			// The one-to-four-segment branches and the loop walk the same chain of path() calls.
			// path() yields a missing node for an absent name, so every segment must already exist
			// and end at an object, or the cast throws ClassCastException.
			if (splitlength == 1) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]);
			} else if (splitlength == 2) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]);
			} else if (splitlength == 3) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]).path(splitArray[2]);
			} else if (splitlength == 4) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]).path(splitArray[2])
						.path(splitArray[3]);
			} else {
				JsonNode node = rootNode;
				for (String name : splitArray) {
					node = node.path(name);
				}
				locatedNode = (ObjectNode) node;
			}
			// withArray creates the array when absent, but the index must already exist in it.
			locatedNode.withArray(arrayName).set(arrayElementIndex, newNode);

			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * Sets keyName in top-level object nodeName to replacementValue parsed as JSON, creating
	 * nodeName when absent; "10" stores a number and "\"10\"" a string.
	 */
	public static void updateNodeKeyValue(String jsonFileFull,
			String nodeName,
			String keyName,
			String replacementValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			JsonNode newNode = mapper.readTree(replacementValue);
			rootNode.with(nodeName).set(keyName, newNode);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	public static void updateNodeKeyValuecomplex(String jsonFileFull,
			String jsonNodehierarchy,
			String keyName,
			String replacementValue) {

		ObjectMapper mapper = new ObjectMapper();
		// Same path walk as updateNodeArrayByIndexcomplex, but the located object gets keyName set
		// directly.
		String[] splitArray = jsonNodehierarchy.split("[.]", 0);

		int splitlength = splitArray.length;
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			JsonNode newNode = mapper.readTree(replacementValue);
			ObjectNode locatedNode = null;
			if (splitlength == 1) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]);
			} else if (splitlength == 2) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]);
			} else if (splitlength == 3) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]).path(splitArray[2]);
			} else if (splitlength == 4) {
				locatedNode = (ObjectNode) rootNode.path(splitArray[0]).path(splitArray[1]).path(splitArray[2])
						.path(splitArray[3]);
			} else {
				JsonNode node = rootNode;
				for (String name : splitArray) {
					node = node.path(name);
				}
				locatedNode = (ObjectNode) node;
			}
			locatedNode.set(keyName, newNode);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}

	/**
	 * Replaces or adds a top-level field; replacementValue may be any JSON value, including an
	 * object or array.
	 */
	public static void updateNodeValue(String jsonFileFull, String nodeName, String replacementValue) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			ObjectNode rootNode = mapper.readValue(new File(jsonFileFull), ObjectNode.class);
			JsonNode replaceNode = mapper.readTree(replacementValue);
			rootNode.set(nodeName, replaceNode);
			mapper.writer().writeValue(new File(jsonFileFull), rootNode);
			prettyFormatFile(jsonFileFull);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, MESSAGE_IO_EXCEPTION + e);
		}
	}


	private static final String MESSAGE_IO_EXCEPTION = "IO Exception";
	private static final String MESSAGE_JSON_EXCEPTION = "JSONException";
	private static final String USER_DIR_CONSTANT = "user.dir";
	/**
	 * Uses platform separators; on Unix this is "/src/test/resources/", appended to user.dir.
	 */
	private static final String USER_DIR_PATH = File.separator + "src" + File.separator + "test" + File.separator + "resources" + File.separator;
}
