package com.test.jenkins.reports;

import com.aventstack.extentreports.Status;
import com.test.files.interaction.SetExcelData;
import com.test.logging.Logging;

import java.io.IOException;

/**
 * This class is the Helper and previous procedure to set data to excel file in
 * Read & Write mode
 *
 */
public class UIHelperSetDataToExcelFile {

	/**
	 * Constructor
	 */
	private UIHelperSetDataToExcelFile() {
		// To hide the implicit public constructor
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Private final variables.
	 */
	private static final int EXCEL_FILE_EXPECTED_HEADERS_NUMBER = 6;

	/**
	 * Get the number of headers from excel file.
	 * @return integer
	 */
	public static int getExpectedNumberOFHeaders() {
		return EXCEL_FILE_EXPECTED_HEADERS_NUMBER;
	}

	/**
	 * Method to send data to the Excel file.
	 * @param fileFolder - Folder path name
	 * @param fileName - File name
	 * @param sheetName - Sheet name
	 * @param valuesToWrite - data content as array of strings.
	 */
	public static void sendData(String fileFolder, String fileName, String sheetName, String[] valuesToWrite) {
		// Read & Write mode from excel file
		SetExcelData objExcelFile = new SetExcelData();
		// The row must hold exactly one value per sheet header, 6 here; any other count is
		// rejected before SetExcelData writes anything. A null array fails here with
		// NullPointerException.
		int quantityOfData = valuesToWrite.length;
		if (quantityOfData != EXCEL_FILE_EXPECTED_HEADERS_NUMBER) {
			throw new UnsupportedOperationException(
					"ERROR: This Sheet expect { " + EXCEL_FILE_EXPECTED_HEADERS_NUMBER + 
					" } values of input data, and you're sending [ " + quantityOfData + " ]");
		}

		// Only IOException is caught, and it is logged at DEBUG, so a failed write never reaches
		// the caller. Other exceptions still propagate.
		try {
			// send data in Read & Write mode from excel file
			objExcelFile.sendData(fileFolder, fileName, sheetName, valuesToWrite);
		} catch (IOException e) {
			Logging.logReporter(Status.DEBUG,"IO Exception" + e);
		}

	}
}
