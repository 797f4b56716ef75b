/*
 * Checks the SQL text TDMQueryBuilder produces in three forms: the UI form from a JSONObject plus
 * an environment, the API form from a map whose values may carry an operator prefix or "not null",
 * and buildQuery with a table name and a key-to-column map supplied by the caller. In every case
 * numberOfDataVals n becomes a trailing ROWNUM <n+1 limit, so "2" gives <3 and "4" gives <5.
 */
package com.test.dbutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TDMQueryBuilderTest {

	@Test
	void uiQueryKeepsEveryConditionAndAddsEnvironment() {
		JSONObject json = new JSONObject("{\"dataType\":\"Customer\",\"technology\":\"FIBRE\",\"brand\":\"KOODO\","
				+ "\"accountType\":\"I\",\"numberOfDataVals\":\"2\"}");
		String query = TDMQueryBuilder.constructQueryForUI(json, "QA");
		// Only the prefix and the suffix are pinned; the UI conditions are checked one by one by
		// containment, not in order.
		assertTrue(query.startsWith("Select * FROM TDM_CUSTOMER WHERE "), query);
		for (String condition : new String[] { "TYPE = 'I'", "TECHNOLOGY = 'FIBRE'", "BRAND = 'KOODO'" }) {
			assertTrue(query.contains(condition), query);
		}
		assertTrue(query.endsWith(" AND ENVIRONMENT = 'QA' AND ROWNUM <3"), query);
	}

	@Test
	void apiQueryTakesOperatorsAndNullChecksFromValues() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("dataType", "Customer");
		// The "!=", ">=" and "<" prefixes become the SQL operator, and "not null" becomes "is not
		// null" with no quotes. Conditions follow map insertion order, hence the LinkedHashMap.
		map.put("brand", "!=KOODO");
		map.put("createdDate", ">=2024-01-01");
		map.put("technology", "not null");
		map.put("accountType", "<J");
		map.put("numberOfDataVals", "1");
		assertEquals("Select * FROM TDM_CUSTOMER WHERE BRAND != 'KOODO' AND CREATED_DT >= '2024-01-01'"
				+ " AND TECHNOLOGY is not null AND TYPE < 'J' AND ROWNUM <2", TDMQueryBuilder.constructQueryForAPI(map));
	}

	@Test
	void buildQueryUsesTheColumnMapAndTableName() {
		Map<String, Object> map = new LinkedHashMap<>();
		// tableName sets the FROM table and is not itself a condition. columnmap lists its keys in
		// the opposite order to map, yet the expected text follows the order of map.
		map.put("tableName", "ORDERS");
		map.put("status", "OPEN");
		map.put("region", "WEST");
		map.put("numberOfDataVals", "4");
		Map<String, Object> columnmap = new LinkedHashMap<>();
		columnmap.put("region", "REGION_CD");
		columnmap.put("status", "ORDER_STATUS");
		assertEquals("Select * FROM ORDERS WHERE ORDER_STATUS = 'OPEN' AND REGION_CD = 'WEST' AND ROWNUM <5",
				new TDMQueryBuilder().buildQuery(map, columnmap));
	}
}
