package com.test.jenkins.reports;

import com.aventstack.extentreports.Status;
import com.test.logging.Logging;

import java.io.File;

public class UIWriteToExcelFile {
	
	/**
	 * This is resolved once, at class load, from the JVM working directory, so the target folder
	 * depends on where the process was started.
	 */
	private static final String PROJECT_PATH = System.getProperty("user.dir");
	/**
	 * For example, user.dir "/work/proj" gives
	 * "/work/proj/src/test/resources/dataFiles/JenkinsReport/". This is a different folder from
	 * the API report.
	 */
	private static final String PROJECT_PATH_AND_FOLDER = PROJECT_PATH + File.separator + "src" + File.separator + "test" + File.separator + "resources"
			+ File.separator + "dataFiles" + File.separator + "JenkinsReport" + File.separator;

	/**
	 * Constructor
	 */
	private UIWriteToExcelFile() {
		// To hide the implicit public constructor
		throw new IllegalStateException("Utility class");
	}

	/**
	 * <p>
	 * Method to generate Excel with Jenkins & Build information
	 * </p>
	 *
	 * @param fileName         -- Excel fileName
	 * @param sheetName        -- Sheet Name
	 * @param projectName      -- PROJECT_NAME
	 * @param jobId            -- PROJECT_JOB_ID
	 * @param dateFinishedAt   -- Jenkins "Finished At" time result
	 * @param passed           -- Jenkins "Latest Build Passed" result
	 * @param failed           -- Jenkins "Latest Build Failed" result
	 * @param others           -- Jenkins "Latest Build Others" result
	 */	
	public static void updateExcel(String fileName, String sheetName, String projectName, String jobId,
			String dateFinishedAt, String passed, String failed, 
			String others) {
		Logging.logReporter(Status.DEBUG,"RUNNING! - UIWriteToExcelFile.updateExcel");
		// Define the data to be stored in the Excel file rows:
		// This is the data that we want to write to the Excel file.
		String[] valuesToWrite = { projectName, jobId, dateFinishedAt, passed, failed, others};

		// The array order is the column order. Its 6 entries must match the count
		// UIHelperSetDataToExcelFile expects, or sendData throws UnsupportedOperationException.
		UIHelperSetDataToExcelFile.sendData(PROJECT_PATH_AND_FOLDER, fileName, sheetName, valuesToWrite);
	}
	
}
