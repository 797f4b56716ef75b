/*
 * Builds Oracle SELECT statements whose WHERE clause comes from a map of feature attributes,
 * joined with AND and capped by a ROWNUM limit. On the TDM path (constructQuery and its API and UI
 * entry points), the table comes from the dataType entry and the columns from
 * TDMColumnsTranslator, and the UI path adds an environment filter. buildQuery instead takes the
 * table from a tableName entry and the columns from a caller-supplied key-to-column map. Values
 * are placed into the SQL text as single-quoted literals, and conditions appear in the map's
 * iteration order.
 */
package com.test.dbutils;

import com.aventstack.extentreports.Status;
import com.test.logging.Logging;
import com.test.tdm.utils.ConvertJSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constructs a DB query based on the feature JSON file
 */
public class TDMQueryBuilder {

    private static final Logger logger = LoggerFactory.getLogger("com.intuit.karate");
    /**
     * Followed by numberOfDataVals + 1, so "3" yields " AND ROWNUM <4", which returns at most
     * three rows.
     */
    public static final String DATABASEQUERY = " AND ROWNUM <";

    /**
     * numberOfDataVals must be a numeric String, or Integer.valueOf throws NumberFormatException.
     * At least one condition must be produced, or get(0) throws IndexOutOfBoundsException. For map
     * {dataType=Offers, offerId=X1, numberOfDataVals=2} the result is Select * FROM TDM_OFFERS
     * WHERE OFFER_ID = 'X1' AND ROWNUM <3, because dataType and numberOfDataVals have no column
     * and are dropped.
     */
    private static String constructQuery(Map<String, Object> map, boolean includeEnvironment, String systemExecutionEnvironment) {
        String tableName = getTableNameTDM((String) map.get("dataType"));
        List<String> whereCondition = getWhereConditions(map);
        StringBuilder whereClause = new StringBuilder();
        String numberOfDataVals = (String) map.get("numberOfDataVals");
        String rowNum = String.valueOf(Integer.valueOf(numberOfDataVals) + 1);
        whereClause.append(whereCondition.get(0));
        for (int i = 1; i < whereCondition.size(); i++) {
            whereClause.append(" AND ").append(whereCondition.get(i));
        }
        if (includeEnvironment) {
            // The environment filter goes before the ROWNUM limit, which stays last in the clause.
            whereClause.append(" AND ENVIRONMENT = '").append(systemExecutionEnvironment).append("'").append(DATABASEQUERY).append(rowNum);
        } else {
            whereClause.append(DATABASEQUERY).append(rowNum);
        }
        return "Select * FROM " + tableName + " WHERE " + whereClause;
    }

    public static String constructQueryForAPI(Map<String, Object> map) {
        return constructQuery(map, false, null);
    }
    /**
     * Converts the JSON with ConvertJSON.toMap, then follows the same path as the map overload.
     */
    public static String constructQueryForUI(JSONObject json, String systemExecutionEnvironment){
        return constructQueryForUI(ConvertJSON.toMap(json), systemExecutionEnvironment);
    }

    public static String constructQueryForUI(Map<String, Object> map, String systemExecutionEnvironment) {
        return constructQuery(map, true, systemExecutionEnvironment);
    }
    
    /**
     * Searches columnkeys linearly for keys[i]; columnkeys must be parallel to columnkeyValues.
     * colName is reset on each pass, so the result is the matched column or null. Only when
     * columnmapSize is 0 is the incoming colName returned unchanged.
     */
    public static String getColumnName(int i , int columnmapSize, Object[] columnkeys, Object[] keys, Object[] columnkeyValues, String colName) {
    	for (int j = 0; j < columnmapSize; j++) {
    		colName = null;
    		if (((String) keys[i]).equals(columnkeys[j])) {
    			colName = (String) columnkeyValues[j];
    			break;
    		}
    	}
		return colName;
    }

    /**
     * Entries whose key is not in columnmap are skipped. A NullPointerException is logged and the
     * conditions gathered so far are returned, whereas a non-String value throws
     * ClassCastException instead.
     */
    public static List<String> getQueryConditions(Map<String, Object> map, Map<String, Object> columnmap) {
        ArrayList<String> whereCondition = new ArrayList<>();
        try {
            Object[] keys = map.keySet().toArray();
            Object[] keyValues = map.values().toArray();
            Object[] columnkeys = columnmap.keySet().toArray();
            Object[] columnkeyValues = columnmap.values().toArray();
            int columnmapSize = columnmap.size();
            String colName = null;
            // Starts at 1 and stops before size - 1, so the first and last entries in map order
            // never become conditions. For a five-entry map only indexes 1 to 3 are used, which
            // makes the caller's entry order significant.
            for (int i = 1; i < map.size() - 1; i++) {
                colName=getColumnName(i, columnmapSize, columnkeys, keys, columnkeyValues, colName);
                if (colName != null) {
                        whereCondition.add(colName + " = " + "'" + (String) keyValues[i] + "'");
                    }
                }
        } catch (NullPointerException e) {
        	Logging.logReporter(Status.DEBUG,"Error while constructing query : {}"+e);
        }
        return whereCondition;
    }

    /**
     * A null dataType throws NullPointerException from the switch; an unknown one returns null.
     */
    public static String getTableNameTDM(String dataType) {
        String tableName = null;
        switch (dataType) {
            case "Address":
                tableName = "ADDRESSES";
                break;
            case "Customer":
                tableName = "TDM_CUSTOMER";
                break;
            case "Offers":
                tableName = "TDM_OFFERS";
                break;
            case "Inventory":
                tableName = "WIRELESS_INVENTORY";
                break;
            case "WifiDevice":
                tableName = "WIFI_DEVICE";
                break;
            case "Promotions":
                tableName = "TDM_PROMOTIONS";
                break;
            case "SimInventory":
                tableName = "SIM_INVENTORY";
                break;
            case "Soc":
                tableName = "SOC";
                break;
        default:
            break;
        }
        return tableName;
    }

    /**
     * Every entry is examined, including dataType and numberOfDataVals, which map to no column and
     * are dropped unless their value is "null" or "not null". Those two values produce an unquoted
     * IS test, e.g. CITY is not null. Operator prefixes are stripped only from the copied values
     * array, not from the map.
     */
    public static List<String> getWhereConditions(Map<String, Object> map) {
        ArrayList<String> whereCondition = new ArrayList<>();
        Object[] keys = map.keySet().toArray();
        Object[] keyValues = map.values().toArray();
        String colName = null;
        String tableName = (String) map.get("dataType");
            for (int i = 0; i < map.size(); i++) {
                colName = TDMColumnsTranslator.columnName(tableName, (String) keys[i]);
                if ("null".equals(keyValues[i])||"not null".equals(keyValues[i])) {
                    whereCondition.add(colName + " is " + keyValues[i]);
                } else if (colName != null) {
                    // a leading comparison operator in the value replaces the default "="
                    String operator = "=";
                    // Two-character prefixes are tested before ">" and "<", so ">=5" becomes CITY
                    // >= '5' rather than CITY > '=5'.
                    if (((String) keyValues[i]).startsWith(">=")) {
                        operator = ">=";
                        keyValues[i] = ((String) keyValues[i]).substring(2);
                    }
                    else if (((String) keyValues[i]).startsWith("<=")) {
                        operator = "<=";
                        keyValues[i] = ((String) keyValues[i]).substring(2);
                    }
                    else if (((String) keyValues[i]).startsWith("!=")) {
                        operator = "!=";
                        keyValues[i] = ((String) keyValues[i]).substring(2);
                    }
                    else if (((String) keyValues[i]).startsWith(">")) {
                        operator = ">";
                        keyValues[i] = ((String) keyValues[i]).substring(1);
                    }
                    else if (((String) keyValues[i]).startsWith("<")) {
                        operator = "<";
                        keyValues[i] = ((String) keyValues[i]).substring(1);
                    }
                    whereCondition.add(colName + " "+operator+" " + "'" + keyValues[i] + "'");
                }
            }
        return whereCondition;
    }

    /**
     * Only a NullPointerException is caught, which leaves the query empty. A missing or
     * non-numeric numberOfDataVals or an empty condition list still throws. Unlike constructQuery,
     * this method adds no environment filter.
     */
    public String buildQuery(Map<String, Object> map, Map<String, Object> columnmap) {
        
        String query = "";
        try {
            String tableName = (String) map.get("tableName");
            List<String> whereCondition = getQueryConditions(map, columnmap);
            StringBuilder whereClause = new StringBuilder();
            String numberOfDataVals = (String) map.get("numberOfDataVals");
            String rowNum = String.valueOf(Integer.valueOf(numberOfDataVals) + 1);
            whereClause.append(whereCondition.get(0));
            for (int i = 1; i < whereCondition.size(); i++) {
                whereClause.append(" AND " + whereCondition.get(i));
            }
            whereClause.append(DATABASEQUERY + rowNum);
            query = "Select * FROM " + tableName + " WHERE " + whereClause.toString();
        }catch(NullPointerException e) {
        	
        	Logging.logReporter(Status.DEBUG,"Error while constructing query : {}"+e);
        }
        return query;
    }
}
