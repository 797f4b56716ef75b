/*
 * Reads and writes whole text files with java.io and java.nio calls. readFile logs and rethrows
 * read failures, while the other methods log failures at DEBUG and then return null or leave the
 * write incomplete.
 */
package com.test.files.interaction;

import com.aventstack.extentreports.Status;
import com.test.logging.Logging;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TextUtils {

	/**
	 * Reads one char at a time with the platform default charset and returns null, not "", for an
	 * empty file.
	 */
	public static String readFile(String path) throws IOException {
		FileReader fr = new FileReader(path);
		int i;
		StringBuilder text = new StringBuilder();
		try {
			while ((i = fr.read()) != -1) {
				text.append((char) i);
			}
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, "FileNotFoundException" + e);
			throw e;
		} finally {
			fr.close();
		}
		if ("".equalsIgnoreCase(text.toString())) {
			return null;
		} else {
			return text.toString();
		}
	}

	/**
	 * Decodes as UTF-8; returns null, not an empty list, when the file cannot be read.
	 */
	public static List<String> readFileLineByLine(String filePath) {
		List<String> linesList = null;
		try (Stream<String> lines = Files.lines(Paths.get(filePath), StandardCharsets.UTF_8)) {
			linesList = lines.collect(Collectors.toList());
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, "FileNotFoundException" + e);
		}
		return linesList;
	}

	/**
	 * Creates or truncates the file; getBytes() encodes with the platform default charset.
	 */
	public static void writeTo(String linesToWrite, String filePath) {
		try {
			Files.write(Paths.get(filePath), linesToWrite.getBytes());
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG, IO_EXCEPTION_MESSAGE + e);
		}
	}

	/**
	 * Instance method: writes only each entry's value, one per line, in the map's iteration order;
	 * keys are ignored and type names the charset.
	 */
	public void writeTo(String path, String type, Map<String, Object> lines) {
		try(PrintWriter writer = new PrintWriter(path, type)) {
			Set<Entry<String, Object>> set = lines.entrySet();
			Iterator<Entry<String, Object>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				writer.println(entry.getValue());
			}
		} catch (FileNotFoundException | UnsupportedEncodingException e) {
			Logging.logReporter(Status.DEBUG, IO_EXCEPTION_MESSAGE + e);
		}
	}

	public static final String IO_EXCEPTION_MESSAGE = "IO Exception";
}
