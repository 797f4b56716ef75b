/*
 * Applies ReadJSON's edit methods to a throwaway file under src/test/resources, then reads the
 * file back through both parse forms and the typed getters. Each edit call is given the file path
 * and rewrites the file, so the edits build on one another in sequence; the @AfterEach hook
 * deletes the file. A second test pins the defaults the getters return for missing keys, the
 * refusal of an unknown folder label or a missing file, and the two-space pretty format.
 */
package com.test.files.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ReadJSONTest {

	private static final String NAME = "readjson-test.json";
	/**
	 * Absolute path for the edit methods; parse is given only NAME and still finds the file under
	 * the test resources folder.
	 */
	private final Path file = Paths.get(System.getProperty("user.dir"), "src", "test", "resources", NAME);

	@AfterEach
	void remove() throws IOException {
		Files.deleteIfExists(file);
	}

	@Test
	void editsAreWrittenPrettyAndReadBack() throws IOException {
		Files.writeString(file, "{\"name\":\"shop\",\"store\":{\"city\":\"Lima\",\"open\":true,\"floors\":3,"
				+ "\"items\":[{\"id\":1},{\"id\":2}],\"dept\":{\"shelf\":{\"code\":\"A\"},\"bins\":[1,2]}}}");
		String f = file.toString();
		ReadJSON.addNewNodeSimple(f, "owner", "Ana");
		ReadJSON.addNewKeyValueToNode(f, "store", "zip", "150");
		ReadJSON.addNewNodeWithArray(f, "tags", "{\"t\":\"x\"}");
		ReadJSON.addNewNodeWithKeyValue(f, "meta", "v", "1");
		// New values are passed as JSON text: a string carries its own quotes, while the object,
		// array element and number are bare.
		ReadJSON.updateNodeValue(f, "name", "\"mall\"");
		ReadJSON.updateNodeKeyValue(f, "store", "city", "\"Cusco\"");
		ReadJSON.updateNodeArrayByIndex(f, "store", "items", 1, "{\"id\":9}");
		// The complex variants take a dot-separated path to reach a nested object.
		ReadJSON.updateNodeKeyValuecomplex(f, "store.dept.shelf", "code", "\"B\"");
		ReadJSON.updateNodeArrayByIndexcomplex(f, "store.dept", "bins", 0, "7");
		ReadJSON.deleteKey(f, "store", "open");
		ReadJSON.deleteNode(f, "meta");

		// The saved text opens with a newline and a two-space indent, showing that the edits write
		// pretty-printed JSON.
		String text = ReadJSON.parse(NAME);
		assertTrue(text.startsWith("{\n  \""), text);
		// "test resources" is a folder label parse accepts; the second test shows that an unknown
		// label such as "elsewhere" throws.
		JSONObject json = new JSONObject(ReadJSON.parse("test resources", NAME));
		JSONObject store = ReadJSON.getObject(json, "store");
		assertEquals("mall", ReadJSON.getString(json, "name"));
		assertEquals("Ana", ReadJSON.getString(json, "owner"));
		assertEquals("Cusco", ReadJSON.getStringInNode(json, "store", "city"));
		// zip was added as the text "150", so it reads back as a string.
		assertEquals("150", ReadJSON.getString(store, "zip"));
		assertEquals(3, ReadJSON.getInt(store, "floors"));
		assertFalse(store.has("open"));
		assertFalse(json.has("meta"));
		assertEquals("x", ReadJSON.getStringFromArray(json, "tags", 0).getString("t"));
		assertEquals(9, ReadJSON.getObject(ReadJSON.getArray(store, "items"), 1).getInt("id"));
		assertEquals("B", store.getJSONObject("dept").getJSONObject("shelf").getString("code"));
		assertEquals(7, store.getJSONObject("dept").getJSONArray("bins").getInt(0));
	}

	@Test
	void missingValuesGiveDefaultsAndUnknownLocationsAreRefused() {
		JSONObject json = new JSONObject("{\"flag\":true}");
		// Missing keys give "", -1, false or null rather than throwing.
		assertEquals("", ReadJSON.getString(json, "none"));
		assertEquals(-1, ReadJSON.getInt(json, "none"));
		assertFalse(ReadJSON.getBoolean(json, "none"));
		assertNull(ReadJSON.getObject(json, "none"));
		assertNull(ReadJSON.getArray(json, "none"));
		assertNull(ReadJSON.getStringInNode(json, "none", "key"));
		assertThrows(UnsupportedOperationException.class, () -> ReadJSON.parse("elsewhere", NAME));
		assertThrows(UnsupportedOperationException.class, () -> ReadJSON.parse("no-such-file.json"));
		assertEquals("{\n  \"a\": 1\n}", ReadJSON.prettyFormatText("{\"a\":1}"));
	}
}
