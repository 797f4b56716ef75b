package com.test.jenkins.reports;

import com.aventstack.extentreports.Status;
import com.test.logging.Logging;

import java.io.File;

public class APIWriteToExcelFile {
	
	/**
	 * This is resolved once, at class load, from the JVM working directory, so the target folder
	 * depends on where the process was started.
	 */
	private static final String PROJECT_PATH = System.getProperty("user.dir");
	/**
	 * For example, user.dir "/work/proj" on Unix gives
	 * "/work/proj/src/test/resources/jenkins/files/". The path always ends with a separator.
	 */
	private static final String PROJECT_PATH_AND_FOLDER = PROJECT_PATH + File.separator + "src" + File.separator + "test" + File.separator + "resources"
			+ File.separator + "jenkins" + File.separator + "files" + File.separator;

	/**
	 * Constructor
	 */
	private APIWriteToExcelFile() {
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
	 * @param elapsed          -- Jenkins "Latest Build Elapsed" result
	 * @param threads          -- Jenkins "Latest Build Threads" result
	 * @param threadTime       -- Jenkins "Latest Build Threads Time" result
	 * @param features         -- Jenkins "Latest Build Features" result
	 * @param ignored          -- Jenkins "Latest Build Features Ignored" result
	 * @param efficiency       -- Jenkins "Latest Build Efficiency" result
	 * @param scenarios        -- Jenkins "Latest Build Scenarios" result
	 * @param passed           -- Jenkins "Latest Build Scenarios Passed" result
	 * @param failed           -- Jenkins "Latest Build Scenarios Failed" result
	 * @param jobResults       -- Jenkins "Latest Build Job Results" result
	 * @param failedSimilarity -- Similarity of the "Latest Build Failed" steps
	 * @param failLog          -- Log of the "Latest Build Failed" steps
	 * @param failedFeaturesDatawithOcurrences -- List of "Latest Build Failed Features" and quantity
	 *                         of occurrences for that failed steps.
	 */
	public static void updateExcel(String fileName, String sheetName, String projectName, String jobId,
			String dateFinishedAt, String elapsed, String threads, String threadTime, String features,
			String ignored, String efficiency, String scenarios, String passed,
			String failed, String jobResults, String failedSimilarity, String failLog,
			String failedFeaturesDatawithOcurrences) {
		Logging.logReporter(Status.DEBUG,"RUNNING! - WriteToExcelFile.updateExcel");
		// Define the data to be stored in the Excel file rows:
		// This is the data that we want to write to the Excel file.
		String[] valuesToWrite = { projectName, jobId, dateFinishedAt, elapsed, threads, threadTime,
				features, ignored, efficiency, scenarios, passed, failed,
				jobResults, failedSimilarity, failLog, failedFeaturesDatawithOcurrences };

		// The array order is the column order. Its 16 entries must match the count
		// APIHelperSetDataToExcelFile expects. Adding or dropping a parameter means changing both,
		// or sendData throws UnsupportedOperationException.
		APIHelperSetDataToExcelFile.sendData(PROJECT_PATH_AND_FOLDER, fileName, sheetName, valuesToWrite);
	}
	
}
