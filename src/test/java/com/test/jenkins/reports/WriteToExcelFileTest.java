/*
 * Checks that the report writers append one row of values to an existing workbook. createWorkbook
 * makes a one-sheet xlsx with a header cell, the writer is given only the file name, and lastRow
 * reopens the file and reads row 1. Each test deletes its workbook in a finally block, so a failed
 * assertion still removes the file. A last test shows sendData rejecting a one-value array with a
 * message that names the expected and the given counts.
 */
package com.test.jenkins.reports;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class WriteToExcelFileTest {

	private static final String RESOURCES = System.getProperty("user.dir") + "/src/test/resources/";

	private static Path createWorkbook(String folder) throws IOException {
		// The folder is joined by plain concatenation, which works because RESOURCES ends in a
		// slash.
		Path file = Paths.get(RESOURCES + folder, "report-test.xlsx");
		Files.createDirectories(file.getParent());
		try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file.toFile())) {
			workbook.createSheet("Builds").createRow(0).createCell(0).setCellValue("PROJECT_NAME");
			workbook.write(out);
		}
		return file;
	}

	private static String[] lastRow(Path file) throws IOException {
		try (Workbook workbook = WorkbookFactory.create(file.toFile())) {
			Sheet sheet = workbook.getSheet("Builds");
			// Exactly one row was appended below the header in row 0.
			assertEquals(1, sheet.getLastRowNum());
			Row row = sheet.getRow(1);
			// getLastCellNum is one past the last cell index, so here it equals the number of
			// cells.
			String[] values = new String[row.getLastCellNum()];
			for (int i = 0; i < values.length; i++) {
				values[i] = row.getCell(i).getStringCellValue();
			}
			return values;
		}
	}

	@Test
	void apiReportAppendsTheSixteenValues() throws IOException {
		// Each writer is given only the file name, so the workbook is placed in the folder that
		// writer reads from: jenkins/files here, dataFiles/JenkinsReport in the UI test.
		Path file = createWorkbook("jenkins/files");
		try {
			APIWriteToExcelFile.updateExcel("report-test.xlsx", "Builds", "p", "1", "d", "e", "t", "tt", "f", "i",
					"ef", "s", "pa", "fa", "r", "si", "l", "o");
			assertArrayEquals(new String[] { "p", "1", "d", "e", "t", "tt", "f", "i", "ef", "s", "pa", "fa", "r", "si",
					"l", "o" }, lastRow(file));
		} finally {
			Files.delete(file);
		}
	}

	@Test
	void uiReportAppendsTheSixValues() throws IOException {
		Path file = createWorkbook("dataFiles/JenkinsReport");
		try {
			UIWriteToExcelFile.updateExcel("report-test.xlsx", "Builds", "p", "7", "d", "5", "1", "0");
			assertArrayEquals(new String[] { "p", "7", "d", "5", "1", "0" }, lastRow(file));
		} finally {
			Files.delete(file);
		}
	}

	@Test
	void wrongNumberOfValuesIsRefused() {
		UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
				() -> UIHelperSetDataToExcelFile.sendData(RESOURCES, "none.xlsx", "Builds", new String[] { "a" }));
		// The expected count appears in braces and the given count in brackets.
		assertTrue(e.getMessage().contains("{ 6 }") && e.getMessage().contains("[ 1 ]"), e.getMessage());
	}
}
