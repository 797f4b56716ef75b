/*
 * Round-trips text through TextUtils files in a per-test temp folder: whole-text and line-by-line
 * reads, an empty write that reads back as null, and the instance writer that puts each map value
 * on its own line in insertion order.
 */
package com.test.files.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextUtilsTest {

	@TempDir
	Path dir;

	@Test
	void writesAndReadsText() throws IOException {
		String path = dir.resolve("notes.txt").toString();
		TextUtils.writeTo("first\nsecond", path);
		assertEquals("first\nsecond", TextUtils.readFile(path));
		assertEquals(List.of("first", "second"), TextUtils.readFileLineByLine(path));

		// Overwrites the file with nothing; readFile then returns null, not "".
		TextUtils.writeTo("", path);
		assertNull(TextUtils.readFile(path));
	}

	@Test
	void writesEachValueOnItsOwnLine() {
		String path = dir.resolve("values.txt").toString();
		Map<String, Object> lines = new LinkedHashMap<>();
		lines.put("a", "alpha");
		// A non-string value is written as its text form, "2".
		lines.put("b", 2);
		new TextUtils().writeTo(path, "UTF-8", lines);
		assertEquals(List.of("alpha", "2"), TextUtils.readFileLineByLine(path));
	}
}
