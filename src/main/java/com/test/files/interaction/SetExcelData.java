package com.test.files.interaction;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Sets data to an existing Excel file (xlsx or xls) in Read & Write mode.
 */
public class SetExcelData {

	/**
	 * Appends the values as one new row below the last row of the sheet and saves the file.
	 * @param fileFolder - Folder path name
	 * @param fileName - File name
	 * @param sheetName - Sheet name
	 * @param valuesToWrite - data content as array of strings.
	 * @throws IOException when the file can't be read or written.
	 */
	public void sendData(String fileFolder, String fileName, String sheetName, String[] valuesToWrite) throws IOException {
		String filePath = fileFolder + fileName;
		try (FileInputStream input = new FileInputStream(filePath);
				Workbook workbook = WorkbookFactory.create(input)) {
			Sheet sheet = workbook.getSheet(sheetName);
			Row row = sheet.createRow(sheet.getLastRowNum() + 1);
			for (int i = 0; i < valuesToWrite.length; i++) {
				row.createCell(i).setCellValue(valuesToWrite[i]);
			}
			try (FileOutputStream output = new FileOutputStream(filePath)) {
				workbook.write(output);
			}
		}
	}
}
