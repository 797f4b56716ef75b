/*
 * Tests DbUtils against an in-memory H2 database in Oracle mode and against an Oracle-style host
 * with nothing listening. Both kinds of failure must return null and set the overrideTDMSwitch
 * system property to "true". The @BeforeEach hook clears that property so every test starts with
 * it unset; a value left over from an earlier test would make the "true" checks pass without
 * proving anything. The last test reads connection parameter lists from a JSON resource, with and
 * without an environment name.
 */
package com.test.dbutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.test.utils.EncryptionUtils;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DbUtilsTest {

	/**
	 * System property the tests expect DbUtils to set to "true" when a connection or query fails.
	 */
	private static final String SWITCH = "overrideTDMSwitch";

	@BeforeEach
	void clearSwitch() {
		System.clearProperty(SWITCH);
	}

	@Test
	void runsTdmQueriesOnTheDatabase() {
		Map<String, Object> config = new HashMap<>();
		config.put("url", "jdbc:h2:mem:tdm;MODE=Oracle;DB_CLOSE_DELAY=-1");
		config.put("driverClassName", "org.h2.Driver");
		config.put("username", "tdm");
		// Every config in this file passes the password in the form EncryptionUtils.encode
		// returns, not as plain text.
		config.put("password", EncryptionUtils.encode("tdm-pass"));
		DbUtils db = new DbUtils(config);
		db.executeUpdate("CREATE TABLE TDM_CUSTOMER (ID INT, TECHNOLOGY VARCHAR(10), BRAND VARCHAR(10))");
		// Of the five rows, three are FIBRE with the same brand, so a limit of 2 must cut the
		// matches down to exactly 2 rows.
		db.executeUpdate("INSERT INTO TDM_CUSTOMER VALUES (1, 'FIBRE', 'KOODO'), (2, 'FIBRE', 'KOODO'),"
				+ " (3, 'FIBRE', 'KOODO'), (4, 'FIBRE', 'TELUS'), (5, 'DSL', 'KOODO')");

		Map<String, Object> map = new LinkedHashMap<>();
		map.put("dataType", "Customer");
		map.put("technology", "FIBRE");
		map.put("brand", "KOODO");
		map.put("numberOfDataVals", "2");
		// As TDMQueryBuilderTest shows, numberOfDataVals "2" becomes a trailing ROWNUM <3 limit.
		List<Map<String, Object>> rows = db.readRows(TDMQueryBuilder.constructQueryForAPI(map));
		assertEquals(2, rows.size());
		rows.forEach(row -> assertEquals("KOODO", row.get("BRAND")));
		assertEquals(4, db.readRow("Select * FROM TDM_CUSTOMER WHERE BRAND = 'TELUS'").get("ID"));
		// H2 returns count(*) as a Long, hence 5L rather than 5.
		assertEquals(5L, db.readValue("Select count(*) FROM TDM_CUSTOMER"));
		// Successful calls leave the switch unset.
		assertNull(System.getProperty(SWITCH));

		// TDM_OFFERS was never created, so this query fails; readRows returns null instead of
		// throwing, and the switch is then set.
		assertNull(db.readRows("Select * FROM TDM_OFFERS"));
		assertEquals("true", System.getProperty(SWITCH));
	}

	@Test
	void oracleFormReturnsNullWhenTheServerIsUnreachable() throws IOException {
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
		// so the connection is refused.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Covers both Oracle config forms, service name and SID. The switch is cleared on each
		// pass so the second check can't pass on the first pass's leftover value.
		for (String key : new String[] { "serviceName", "sid" }) {
			System.clearProperty(SWITCH);
			Map<String, Object> config = new HashMap<>();
			config.put("host", "127.0.0.1");
			config.put("port", String.valueOf(port));
			config.put(key, "TDM");
			config.put("username", "tdm");
			config.put("password", EncryptionUtils.encode("tdm-pass"));
			assertNull(new DbUtils(config).readValue("Select 1 FROM DUAL"));
			assertEquals("true", System.getProperty(SWITCH));
		}
	}

	@Test
	void readsConnectParametersFromJson() {
		// Five values in the order the JSON entry gives them; the second call selects the QA
		// environment, whose last value is empty.
		assertEquals(List.of("tdm", "dGRt", "localhost", "1521", "TDMSVC"),
				DbUtils.getConnectParametersFromJson("TDM", "dbConnections.json"));
		assertEquals(List.of("tdm_qa", "cWE=", "qa-db", "1522", ""),
				DbUtils.getConnectParametersFromJson("TDM", "dbConnections.json", "QA"));
	}
}
