/*
 * Wraps a Spring JdbcTemplate built from a config map, using either a given JDBC url and driver
 * class or an Oracle host, port and service name or SID, and decodes the password before use. The
 * three read methods share that template and handle failures the same way: they log at debug
 * level, set the system property overrideTDMSwitch to "true" and return null. executeUpdate lets
 * its exceptions propagate. Static helpers read the five connection strings for a named database
 * from a JSON file, where the database object sits either at top level or under an environment
 * key.
 */
package com.test.dbutils;

import com.aventstack.extentreports.Status;
import com.test.files.interaction.ReadJSON;
import com.test.logging.Logging;
import com.test.utils.EncryptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
* Provides DB utilities
*/
public class DbUtils {
    private static final Logger logger = LoggerFactory.getLogger(DbUtils.class);
    private static final String ERR_MSG = "Error encountered while fetching data from the url:";
    private static final String OVERRIDE_MSG = "Setting overrideTDMSwitch to true !!";
    /**
     * Name of the process-wide system property that is set to "true" on each failed read; nothing
     * in this class resets it.
     */
    private static final String OVERRIDETDMSWITCHCONSTANT = "overrideTDMSwitch";
    /**
     * Created once in the constructor and shared by every query method.
     */
    private final JdbcTemplate jdbc;
    /**
     * Kept after construction so the init log and failure logs can name the database.
     */
    private String url;

    /**
     * When config has no "url", an Oracle thin url is built and the Oracle driver is used;
     * otherwise "driverClassName" supplies the driver. Each config value is cast to String, so a
     * non-String entry throws ClassCastException.
     */
    public DbUtils(Map<String, Object> config) {
        this.url = (String) config.get("url");
        String driver;
        if (this.url == null) {
            String host = (String) config.get("host");
            String port = (String) config.get("port");
            String serviceName = (String) config.get("serviceName");
            String sid = (String) config.get("sid");
            // Service-name form: host db1, port 1521 and serviceName ORCL give
            // jdbc:oracle:thin:@db1:1521/ORCL. Whenever sid is set, this is replaced by the colon
            // SID form, e.g. jdbc:oracle:thin:@db1:1521:ORCL.
            this.url = "jdbc:oracle:thin:@" + host + ":" + port + "/" + serviceName;
            if (sid != null) {
                this.url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
            }
            driver = "oracle.jdbc.driver.OracleDriver";
        } else {
            driver = (String) config.get("driverClassName");
        }
        String username = (String) config.get("username");
        String encodedPassword = (String) config.get("password");
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        dataSource.setDriverClassName(driver);
        dataSource.setUrl(this.url);
        dataSource.setUsername(username);
        // The config holds the password encoded; EncryptionUtils.decode produces the value sent to
        // the driver.
        dataSource.setPassword(EncryptionUtils.decode(encodedPassword));
        // DriverManagerDataSource opens a new connection for each request rather than pooling
        // them.
        jdbc = new JdbcTemplate(dataSource);
        Logging.logReporter(Status.DEBUG, "init jdbc template: {}" + this.url);
    }

    public static List<String> getConnectParametersFromJson(String nameDB, String jsonFileLocation) {
        return DbUtils.getConnectParametersFromJson(nameDB, jsonFileLocation,false,null);
    }
    
    /**
     * Returns username, password, host, port and serviceName in that fixed order, so callers read
     * them by index. The password is returned as stored, not decoded. getJSONObject throws
     * JSONException if the environment or database key is absent.
     */
    private static List<String> getConnectParametersFromJson(String nameDB, String jsonFileLocation,boolean isEnvironmentParentAndDBNameChild,String systemExecutionEnvironment) {
        List<String> val = new ArrayList<>();
        JSONObject db;
        if(isEnvironmentParentAndDBNameChild) {
        	JSONObject jsonFile = new JSONObject(ReadJSON.parse(jsonFileLocation));
            // Nested layout: { environment: { nameDB: {...} } }.
            JSONObject jDB = jsonFile.getJSONObject(systemExecutionEnvironment);
            db = jDB.getJSONObject(nameDB);
        }
        else {
        	JSONObject jsonFile = new JSONObject(ReadJSON.parse(jsonFileLocation));
        	
            db = jsonFile.getJSONObject(nameDB);
        }
        val.add(ReadJSON.getString(db, "username"));
        val.add(ReadJSON.getString(db, "password"));
        val.add(ReadJSON.getString(db, "host"));
        val.add(ReadJSON.getString(db, "port"));
        val.add(ReadJSON.getString(db, "serviceName"));
        return val;
    }
 
    public static List<String> getConnectParametersFromJson(String nameDB, String jsonFileLocation,String systemExecutionEnvironment) { 
           
    return DbUtils.getConnectParametersFromJson(nameDB, jsonFileLocation, true, systemExecutionEnvironment);
    }

    /**
     * Unlike the read methods, failures here are not caught and reach the caller.
     */
    public void executeUpdate(String updateQuery) {
        jdbc.update(updateQuery);
    }

    /**
     * queryForMap needs exactly one row. Zero or several rows throw
     * IncorrectResultSizeDataAccessException, which is caught like any other runtime error and
     * yields null.
     */
    public Map<String, Object> readRow(String query) {
        Map<String, Object> queryResult = null;
        try{
            queryResult = jdbc.queryForMap(query);
        }catch(RuntimeException e){
        	Logging.logReporter(Status.DEBUG, "" + e + ERR_MSG + url + OVERRIDE_MSG);
            System.setProperty(OVERRIDETDMSWITCHCONSTANT, "true");
        }
        return queryResult;
    }

    /**
     * An empty result is an empty list; null means the query failed.
     */
    public List<Map<String, Object>> readRows(String query) {
        List<Map<String, Object>> queryResult = null;
        try{
            queryResult = jdbc.queryForList(query);
        }catch(RuntimeException e){
        	Logging.logReporter(Status.DEBUG, "" + e + ERR_MSG + url + OVERRIDE_MSG);
            System.setProperty(OVERRIDETDMSWITCHCONSTANT, "true");
        }
        return queryResult;
    }

    /**
     * Expects one row with one column. Null is returned both on failure and when that column is
     * SQL NULL, so only the system property tells the two apart.
     */
    public Object readValue(String query) {
        Object queryResult = null;
        try{
            queryResult = jdbc.queryForObject(query, Object.class);
        }catch(RuntimeException e){
        	Logging.logReporter(Status.DEBUG, "" + e + ERR_MSG + url + OVERRIDE_MSG);
            System.setProperty(OVERRIDETDMSWITCHCONSTANT, "true");
        }
        return queryResult;
    }

}
