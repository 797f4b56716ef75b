/*
 * Captures what Logging sends to the log4j logger named "log" through an in-memory appender, and
 * checks the per-thread session lists that Logging keeps in getMapSessionsAvailable. A logReporter
 * call logs the message at once, prefixed with "SessionId" and the thread id, and stores it as the
 * lowercased status, "]]." and that message. printToReportBeforeStepsLog replays the current
 * thread's list and removes its entry. The map is cleared before and after each test because it
 * outlives any single test. The last test has four threads logging and clearing while the main
 * thread prints the map, and expects no exceptions.
 */
package com.test.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aventstack.extentreports.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoggingTest {

	private static final String PRINT_MESSAGE = "PrintMessage Executed. Message - ";
	private final List<LoggingEvent> events = new ArrayList<>();
	private final AppenderSkeleton appender = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			events.add(event);
		}

		@Override
		public void close() {
			// nothing to release
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	};

	@BeforeEach
	void attach() {
		Logger.getLogger("log").addAppender(appender);
		// Clearing here as well as in detach keeps each test free of sessions left by others.
		Logging.getMapSessionsAvailable().clear();
	}

	@AfterEach
	void detach() {
		Logger.getLogger("log").removeAppender(appender);
		Logging.getMapSessionsAvailable().clear();
	}

	private boolean logged(Level level, String message) {
		return events.stream().anyMatch(e -> e.getLevel() == level && (PRINT_MESSAGE + message).equals(e.getMessage()));
	}

	@Test
	void sessionMessagesAreStoredAndReplayedAtTheirLevel() {
		long id = Thread.currentThread().getId();
		String prefix = "SessionId" + id + " - ";
		Logging.logReporter(Status.WARNING, "check stock", null, true);
		Logging.logReporter(Status.PASS, "order placed", null, true);
		// Logged directly, WARNING comes out at log4j WARN.
		assertTrue(logged(Level.WARN, prefix + "check stock"));
		assertEquals(List.of("warning]]." + prefix + "check stock", "pass]]." + prefix + "order placed"),
				Logging.getMapSessionsAvailable().get(id));

		events.clear();
		Logging.printToReportBeforeStepsLog();
		assertTrue(logged(Level.WARN, prefix + "check stock"));
		// On replay the PASS entry is logged at INFO while the WARNING entry stays at WARN.
		assertTrue(logged(Level.INFO, prefix + "order placed"));
		// The replay removes the current thread's entry from the map.
		assertFalse(Logging.getMapSessionsAvailable().containsKey(id));
	}

	@Test
	void eachThreadStartsItsOwnList() throws InterruptedException {
		Logging.logReporter(Status.INFO, "main step", null, true);
		long[] otherId = new long[1];
		Thread other = new Thread(() -> {
			otherId[0] = Thread.currentThread().getId();
			Logging.logReporter(Status.FAIL, "other step", null, true);
		});
		other.start();
		other.join();
		// Stored form: lowercased status, "]].", then the prefixed message.
		String otherMessage = "fail]].SessionId" + otherId[0] + " - other step";
		assertEquals(List.of(otherMessage), Logging.getMapSessionsAvailable().get(otherId[0]));
		// The main thread's list holds only its own message; the other thread's message went into
		// a separate entry.
		assertEquals(1, Logging.getMapSessionsAvailable().get(Thread.currentThread().getId()).size());

		Logging.printMapSessionsAvailable();
		// printMapSessionsAvailable logs each stored string, exactly as stored, at INFO.
		assertTrue(logged(Level.INFO, otherMessage));
	}

	@Test
	void threadsLogSessionsWhileTheMapIsPrinted() throws InterruptedException {
		List<Throwable> failures = new CopyOnWriteArrayList<>();
		List<Thread> threads = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			Thread thread = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					Logging.logReporter(Status.INFO, "step " + i, null, true);
					// Clears this thread's stored messages on every round, so after the loop only
					// "last step" is left.
					Logging.clearMapSessionForCurrentThreat();
				}
				Logging.logReporter(Status.INFO, "last step", null, true);
			});
			thread.setUncaughtExceptionHandler((th, e) -> failures.add(e));
			threads.add(thread);
			thread.start();
		}
		// The main thread keeps printing the map while the workers change it; an exception thrown
		// in a worker is collected by the handler, and one thrown here fails the test at once.
		while (threads.stream().anyMatch(Thread::isAlive)) {
			Logging.printMapSessionsAvailable();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(List.of(), failures);
		for (Thread thread : threads) {
			assertEquals(1, Logging.getMapSessionsAvailable().get(thread.getId()).size());
		}
		// One entry per worker; the main thread logged nothing in this test, and setup emptied the
		// map.
		assertEquals(4, Logging.getMapSessionsAvailable().size());
	}
}
