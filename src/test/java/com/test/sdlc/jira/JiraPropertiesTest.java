/*
 * Calls each JiraProperties getter and compares the result with a fixed expected value: three
 * boolean switches, the credentials, the project and search settings, the server URL and two cycle
 * ids. The settings read on the test side must hold exactly these values.
 */
package com.test.sdlc.jira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JiraPropertiesTest {

	@Test
	void readsTheJiraServerSettings() {
		assertTrue(JiraProperties.getIsAttachmentsEnable());
		assertFalse(JiraProperties.getIsConnectionEnable());
		assertTrue(JiraProperties.getIsZephyrTestExecutionEnable());
		assertEquals("jira-pass", JiraProperties.getPassword());
		assertEquals("10200", JiraProperties.getProjectId());
		assertEquals("QA", JiraProperties.getProjectKey());
		assertEquals("summary", JiraProperties.getSearchMode());
		assertEquals("create", JiraProperties.getSearchModeCreateItemToReport());
		assertEquals("project = QA", JiraProperties.getSearchModeSearchJqlBaseQuery());
		// The only numeric setting, returned as an int rather than a String.
		assertEquals(5, JiraProperties.getSearchModeSearchResultsMaxItemsToUpdate());
		assertEquals("http://localhost:8080", JiraProperties.getServerUrl());
		assertEquals("jira-user", JiraProperties.getUser());
		assertEquals("301", JiraProperties.getZephyrTestCycleId());
		assertEquals("402", JiraProperties.getZephyrTestCycleVersionId());
	}
}
