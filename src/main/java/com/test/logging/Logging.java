package com.test.logging;

import com.aventstack.extentreports.MediaEntityModelProvider;
import com.aventstack.extentreports.Status;
import com.test.utils.SystemProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Class to generate multiple threat session logging.
 *
 *E.g:
 *Logging.logReporter(Status.WARNING,"warning");
 * 
 */
@SuppressWarnings({"PMD.AvoidFinalLocalVariable", "PMD.AtLeastOneConstructor"})
public class Logging {
	
	private Logging() {
		// To hide the implicit public constructor
		throw new IllegalStateException("Utility class");
	}
	
	private static final Logger LOGGER = Logger.getLogger("log");
	private static final String PRINT_MESSAGE = "PrintMessage Executed. Message - ";
	private static final String EXTENT_REPORTS_STATUS_TEMPLATE_END = "]].";
	private static final String STATUS_DEBUG = "debug";
	private static final String STATUS_ERROR = "error";
	private static final String STATUS_FAIL = "fail";
	private static final String STATUS_FATAL = "fatal";
	private static final String STATUS_INFO = "info";
	private static final String STATUS_PASS = "pass";
	private static final String STATUS_SKIP = "skip";
	private static final String STATUS_WARNING = "warning";

	// Queued messages are keyed by thread id and stored as "<status>]].<message>". The map is
	// shared by all threads. Writers here are synchronized, but getMapSessionsAvailable hands out
	// the live map with no lock.
	private static HashMap<Long, ArrayList<String>> mapMissingMessages = new HashMap<Long, ArrayList<String>>();

	/** Private method to save the step message into the map on a determinated threat
	 * @param status is the message status, defined in the Status class of ExtentReport API.
	 * @param message is the description of the step message.
	 */
	private static synchronized void addMessagesToMap (Status status, String message) {
		// A new list is built for each call and replaces the stored one, so a list read earlier
		// from the map is never changed in place.
		ArrayList<String> newArr = new ArrayList<String>();
		ArrayList<String> existingArr = new ArrayList<String>();

		// This prefix is what printStatusAndMessage later splits on the first "]]." to recover the
		// status.
		message = status.toString() + EXTENT_REPORTS_STATUS_TEMPLATE_END + message;
		// The first message from a thread creates its entry; later ones copy the old list, append,
		// and replace it.
		if (!mapMissingMessages.containsKey(Thread.currentThread().getId())) {
			newArr.add(message);
			mapMissingMessages.put(Thread.currentThread().getId(), newArr);
		} else {
			existingArr.addAll(mapMissingMessages.get(Thread.currentThread().getId()));
			existingArr.add(message);
			mapMissingMessages.replace(Thread.currentThread().getId(), existingArr);
		}
	}

	/**
	 * Public method to clear the session.
	 */
	public static synchronized void clearMapSessionForCurrentThreat() {
		mapMissingMessages.remove(Thread.currentThread().getId());
	}

	/** Public method to get the available session on this instance.
	 * @return hashmap with availables sessions.
	 */
	public static HashMap<Long, ArrayList<String>> getMapSessionsAvailable(){
		return mapMissingMessages;
	}

	// Only a case-insensitive "false" yields false. Null, empty, "true" and any other text all
	// yield true.
	private static boolean getSkipDebugFlag() {
		String skipDebugLogs = SystemProperties.EXTENT_REPORT_SKIP_DEBUG_LOGS;
		boolean result = true;
		if (skipDebugLogs == null || skipDebugLogs.isEmpty()) {
			result = true;
		} else if ("true".equalsIgnoreCase(skipDebugLogs)) {
			result = true;
		} else if ("false".equalsIgnoreCase(skipDebugLogs)) {
			result = false;
		} else {
			result = true;
		}
		
		return result;

	}

	/** Public method to log a step message through Log4j.
	 * @param status is the message status, defined in the Status class of ExtentReport API.
	 * @param message is the description of the step message.
	 */	
	public static void logReporter(Status status, String message) {
		reporterLog4J(status, message);
	}

	/** Public method to log a step message through Log4j.
	 *When the session flag is set, the message is prefixed with the current thread id.
	 * @param status is the message status, defined in the Status class of ExtentReport API.
	 * @param message is the description of the step message.
	 * @param model is not used.
	 * @param session - boolean flag to keep track of threats.
	 */
	public static void logReporter(Status status, String message, MediaEntityModelProvider model, boolean session) {

		// Only session calls are queued, and they are queued with the "SessionId<id> - " prefix
		// already added. The message is also logged right away below.
		if (session) {
			message = "SessionId" + Thread.currentThread().getId() + " - " + message;
			addMessagesToMap(status, message);
		}
		reporterLog4J(status, message);

	}

	/**  Public method to print all logs available in the session map.
	 * 
	 */
	public static synchronized void printMapSessionsAvailable() {
		logReporter(Status.DEBUG,"Start - printMapSessionsAvailable");
		// With no queued sessions, only the start, empty and end markers are logged.
		if (mapMissingMessages.size() == 0) {
			logReporter(Status.DEBUG,"Map is empty");
		} else {
			Set<Map.Entry<Long, ArrayList<String>>> entries = mapMissingMessages.entrySet();
			int iteration = 0;
			for(Map.Entry<Long, ArrayList<String>> entry: entries) {
				iteration++;
				Long keyValue = entry.getKey();
				ArrayList<String> arrayValue = entry.getValue();
				logReporter(Status.DEBUG,"Begin iteration = " + iteration + "******************************");
				logReporter(Status.DEBUG,keyValue + " => ");
				for (String e : arrayValue) {
					logReporter(Status.DEBUG,e);
				}
				logReporter(Status.DEBUG,"End iteration =   " + iteration + "******************************");
			}
		}
			
		logReporter(Status.DEBUG,"End - printMapSessionsAvailable");
	}

	private static void printStatusAndMessage (String originalMessage) {
		// The status is the text before the first "]]." and the message is everything after it.
		// For example, "pass]].login ok" gives status "pass" and message "login ok".
		int index = originalMessage.indexOf(EXTENT_REPORTS_STATUS_TEMPLATE_END);
		String realMsg = originalMessage.substring(index + EXTENT_REPORTS_STATUS_TEMPLATE_END.length());
		logReporter(Status.DEBUG,"realMsg = " + realMsg);
		String status = originalMessage.replace(realMsg, "");
		status = status.replace(EXTENT_REPORTS_STATUS_TEMPLATE_END, "");
		logReporter(Status.DEBUG,"status = " + status);

		// A status text matching none of the STATUS_ constants is replayed as DEBUG.
		switch(status){
		case STATUS_PASS:
			logReporter(Status.PASS,realMsg);
			break;
		case STATUS_FAIL:
			logReporter(Status.FAIL,realMsg);
			break;
		case STATUS_FATAL:
			logReporter(Status.FATAL,realMsg);
			break;
		case STATUS_ERROR:
			logReporter(Status.ERROR,realMsg);
			break;
		case STATUS_WARNING:
			logReporter(Status.WARNING,realMsg);
			break;
		case STATUS_INFO:
			logReporter(Status.INFO,realMsg);
			break;
		case STATUS_SKIP:
			logReporter(Status.SKIP,realMsg);
			break;
		case STATUS_DEBUG:
			logReporter(Status.DEBUG,realMsg);
			break;
		default:
			logReporter(Status.DEBUG,realMsg);
		}

	}

	/** Public method to print the current thread's stored session messages. 
	 * This method had a dependency with getMapSessionsAvailable method.
	 * This method had a dependency with clearMapSessionForCurrentThreat method to cleanup at finish.
	 */
	public static synchronized void printToReportBeforeStepsLog() {

		// Only the current thread's entries are replayed. The replay goes through logReporter
		// without a session flag, so the messages are not queued again.
		HashMap<Long, ArrayList<String>> map = getMapSessionsAvailable();

		// An empty map only logs a marker, but the clear below still runs.
		if (map.size() == 0) {
			logReporter(Status.DEBUG,"Print Before Method");
		} else {
			Set<Map.Entry<Long, ArrayList<String>>> entries = map.entrySet();
			for(Map.Entry<Long, ArrayList<String>> entry: entries) {
				if (entry.getKey() != Thread.currentThread().getId()) {
					continue;
				}
				ArrayList<String> arrayValue = entry.getValue();
				for (String e : arrayValue) {
					printStatusAndMessage(e);
				}

			}
		}
		// The current thread's queue is removed after the replay, so a second call prints nothing
		// for it.
		clearMapSessionForCurrentThreat();
	}

	/** Public method to log4j: pass, fail, error, warning, info and fatal; other statuses go to info.
	 * @param status is the message status, defined in the Status class of ExtentReport API.
	 * @param message is the description of the step message.
	 */
	public static void reporterLog4J(Status status, String message) {
		// DEBUG and SKIP, and any other status not listed, fall to the default and go to info.
		switch (status) {
		case PASS:
			LOGGER.info(PRINT_MESSAGE + message);
			break;
		case FAIL:
			LOGGER.error(PRINT_MESSAGE + message);
			break;
		case ERROR:
	    	LOGGER.error(PRINT_MESSAGE + message);
	    	break;
		case WARNING:
	  		LOGGER.warn(PRINT_MESSAGE + message);
			break;
		case INFO:
			LOGGER.info(PRINT_MESSAGE + message);
			break;
		case FATAL:
			LOGGER.fatal(PRINT_MESSAGE + message);
			break;
		default:
	  		LOGGER.info(PRINT_MESSAGE + message);
		}
	}
}
