import com.test.dbutils.DbUtils;
import com.test.dbutils.TDMQueryBuilder;
import com.test.utils.EncryptionUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a TDM query from a feature's data and runs it with DbUtils on H2 in Oracle mode,
 * which stands in here for the Oracle test-data database.
 */
public class TdmExample {

	public static void main(String[] args) {
		Map<String, Object> config = new HashMap<>();
		config.put("url", "jdbc:h2:mem:tdm;MODE=Oracle;DB_CLOSE_DELAY=-1");
		config.put("driverClassName", "org.h2.Driver");
		config.put("username", "tdm");
		config.put("password", EncryptionUtils.encode("tdm-pass"));
		DbUtils db = new DbUtils(config);
		db.executeUpdate("CREATE TABLE TDM_CUSTOMER (ID INT, TECHNOLOGY VARCHAR(10), BRAND VARCHAR(10), TYPE VARCHAR(1))");
		db.executeUpdate("INSERT INTO TDM_CUSTOMER VALUES (1, 'FIBRE', 'KOODO', 'I'), (2, 'FIBRE', 'TELUS', 'I'),"
				+ " (3, 'FIBRE', 'KOODO', 'B'), (4, 'DSL', 'KOODO', 'I'), (5, 'FIBRE', 'KOODO', 'I')");

		Map<String, Object> featureData = new LinkedHashMap<>();
		featureData.put("dataType", "Customer");
		featureData.put("technology", "FIBRE");
		featureData.put("brand", "KOODO");
		featureData.put("accountType", "I");
		featureData.put("numberOfDataVals", "2");
		String query = TDMQueryBuilder.constructQueryForAPI(featureData);
		System.out.println(query);
		db.readRows(query).forEach(System.out::println);
	}
}
