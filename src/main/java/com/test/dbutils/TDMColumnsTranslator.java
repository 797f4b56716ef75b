/*
 * Translates item names used in feature JSON into database column names, per table. columnName
 * dispatches on the table name to a per-table lookup, which returns the column or null when the
 * item has no column. The Promotions, WifiDevice and SimInventory lookups are split across helper
 * switches. Each combined method tries its helper or helpers first and falls back to its own
 * switch, so the first non-null match wins. Inventory reuses the WifiDevice mapping, and all
 * lookups are case-sensitive.
 */
package com.test.dbutils;

/**
 * Converts the data from the JSONs to the format matching the columns in DB
 * Columns
 */
public class TDMColumnsTranslator {
    /**
     * Item keys shared by several tables; they must stay compile-time constants because they are
     * used as case labels.
     */
    public static final String ENVIRONMENTCONSTANT = "environment";
    public static final String ENVIRONMENTCAPCONSTANT = "ENVIRONMENT";
    public static final String DATAREQUIREMENTCONSTANT = "dataRequirement";
    public static final String DATAREQUIREMENTCAPCONSTANT = "DATA_REQUIREMENT";
    
    /**
     * Throws so the class cannot be instantiated, even reflectively.
     */
    private TDMColumnsTranslator() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Returns null for an unknown table as well as for an unknown item; a null tableName makes the
     * switch throw NullPointerException. For example, ("Inventory", "serialnumber") goes to
     * columnNameWifiDeviceTable and its first helper, which returns SERIAL_NUMBER.
     */
    public static String columnName(String tableName, String itemName) {
        String colName = null;
        switch (tableName) {
            case "Address":
                colName = columnNameAddressTable(itemName);
                break;
            case "Customer":
                colName = columnNameCustomerTable(itemName);
                break;
            case "Offers":
                colName = columnNameOffersTable(itemName);
                break;
            case "WifiDevice":
                colName = columnNameWifiDeviceTable(itemName);
                break;
            case "Promotions":
                colName = columnNamePromotionsTable(itemName);
                break;
            case "SimInventory":
                colName = columnSimInventoryTable(itemName);
                break;
            // Inventory items map through the same lookup as WifiDevice.
            case "Inventory":
                colName = columnNameWifiDeviceTable(itemName);
                break;
            case "Soc":
                colName = columnNameSocTable(itemName);
                break;
        default:
        	break;	
        }
        return colName;
    }

    /**
     * Address has no environment or dataRequirement entry, so those items return null for this
     * table.
     */
    public static String columnNameAddressTable(String itemName) {
        String colName = null;
        switch (itemName) {
            case "appartment":
                colName = "APPARTMENT_NO";
                break;
            case "house":
                colName = "HOUSE_NO";
                break;
            case "street":
                colName = "STREET";
                break;
            case "province":
                colName = "province";
                break;
            case "city":
                colName = "CITY";
                break;
            // Here technology maps to DATA_TYPE, whereas the Customer lookup maps it to
            // TECHNOLOGY.
            case "technology":
                colName = "DATA_TYPE";
                break;
            case "application":
                colName = "ORIGINATING_SYSTEM";
                break;
            case "postalcode":
                colName = "POSTAL_CODE";
                break;
         default:
             break;
        }
        return colName;
    }

    /**
     * Customer lookup. The JSON key accountType, for example, becomes TYPE, and only the lowercase
     * key apikey matches API_KEY.
     */
    public static String columnNameCustomerTable(String itemName) {
        String colName = null;
        switch (itemName) {
            case "technology":
                colName = "TECHNOLOGY";
                break;
            case ENVIRONMENTCONSTANT:
                colName = ENVIRONMENTCAPCONSTANT;
                break;
            case DATAREQUIREMENTCONSTANT:
                colName = DATAREQUIREMENTCAPCONSTANT;
                break;
            case "accountType":
                colName = "TYPE";
                break;
            case "brand":
                colName = "BRAND";
                break;
            case "apikey":
                colName = "API_KEY";
                break;
            case "createdDate":
                colName = "CREATED_DT";
                break;        

        default:
            break;
        }
        return colName;
    }

    /**
     * Offers recognises just three items; anything else returns null.
     */
    public static String columnNameOffersTable(String itemName) {
        String colName = null;
        switch (itemName) {
            case "offerId":
                colName = "OFFER_ID";
                break;
            case ENVIRONMENTCONSTANT:
                colName = ENVIRONMENTCAPCONSTANT;
                break;
            case DATAREQUIREMENTCONSTANT:
                colName = DATAREQUIREMENTCAPCONSTANT;
                break;
        default:
            break;
        }
        return colName;
    }
    
    /**
     * First of the two helper switches consulted by columnNamePromotionsTable; its matches take
     * precedence over both the second helper and the fallback switch.
     */
    public static String columnNamePromotionsTablebifuracted1(String itemName) {
        String colName = null;
        switch (itemName) {
            case DATAREQUIREMENTCONSTANT:
                colName = DATAREQUIREMENTCAPCONSTANT;
                break;
            case "salesTransactionId":
                colName = "SALES_TRNS_ID";
                break;
            case "testCaseNumber":
            	colName = "TC_ID";
            	break;
            case "channelOrgId":
                colName = "CHN_ORG_ID";
                break;
            case "outletId":
                colName = "OUTLET_ID";
                break;
            case "accountSubTypeCd":
                colName = "ACCNT_SUB_CD";
                break;
            case "brandId":
                colName = "BRAND_ID";
                break;
            
        default:
            break;
        }
        return colName;
    }
    
    /**
     * Second helper; its result is used only when the first helper returns null.
     */
    public static String columnNamePromotionsTablebifuracted2(String itemName) {
        String colName = null;
        switch (itemName) {
            case ENVIRONMENTCONSTANT:
                colName = ENVIRONMENTCAPCONSTANT;
                break;
            case "outletProvinceCd":
                colName = "OTLT_PRVNC_CD";
                break;
            case "outlesubscriberProvinceCdtId":
                colName = "SUB_PRVNC_CD";
                break;
            case "subscriberSubMarketCd":
                colName = "SUB_MRKT_CD";
                break;
            case "qualificationTypeCd":
                colName = "QUAL_CD";
                break;
            case "channelOrgTypeCd":
                colName = "OUTLET_ID";
                break;
            case "accountTypeCd":
                colName = "ACCNT_CD";
                break;
        default:
            break;
        }
        return colName;
    }

    /**
     * Both helpers are always called before the checks. The first non-null, non-blank result is
     * returned; otherwise the fallback switch runs. The helpers return only null or fixed
     * non-blank names, so the trim check in effect tests for null. For example, "brandId" returns
     * BRAND_ID from the first helper, "accountTypeCd" returns ACCNT_CD from the second, and
     * "validOutput" falls through both to VALID_PROMO_ID.
     */
    public static String columnNamePromotionsTable(String itemName) {
        String colName = null;
        String col1=columnNamePromotionsTablebifuracted1(itemName); 
        String col2=columnNamePromotionsTablebifuracted2(itemName);
        if (col1 != null && !col1.trim().isEmpty())
        	return col1;
        else if (col2 != null && !col2.trim().isEmpty())
        	return col2; 
        else {
        // Reached only for items that neither helper knows.
        switch (itemName) {
        case "productTypeCd":
            colName = "PROD_CD";
            break;
        case "lineOfBusinessCd":
            colName = "LINE_BUS_CD";
            break;
        case "salesTransactionTypeCd":
            colName = "SALE_TRNS_CD";
            break;
        case "validOutput":
            colName = "VALID_PROMO_ID";
            break;
        case "invalidOutput":
            colName = "INVALID_PROMO_ID";
            break;
        default:
            break;
        }
        }
        return colName;
    }
    
    /**
     * Soc has no dataRequirement entry, so that item returns null for this table.
     */
    public static String columnNameSocTable(String itemName) {
        String colName = null;
        switch (itemName) {
            case "soc":
                colName = "SOC";
                break;
            case "socDescription":
                colName = "SOC_DESCRIPTION";
                break;
            case "socDescriptionF":
                colName = "SOC_DESCRIPTION_F";
                break;
            case ENVIRONMENTCONSTANT:
                colName = ENVIRONMENTCAPCONSTANT;
                break;
            case "sharingGroup":
                colName = "SHARING_GROUP_CD";
                break;
        default:
            break;
        }
        return colName;
    }
    
    /**
     * Shared keys and identifier items for WifiDevice and Inventory, checked before the
     * device-attribute switch.
     */
    public static String columnNameWifiDeviceTableBifurcated(String itemName) {
    	String colNamew = null;
        switch (itemName) {
            case DATAREQUIREMENTCONSTANT:
                colNamew = DATAREQUIREMENTCAPCONSTANT;
                break;
            case ENVIRONMENTCONSTANT:
                colNamew = ENVIRONMENTCAPCONSTANT;
                break;
            case "account":
                colNamew = "ACCOUNT";
                break;
            case "organizationuniqueid":
                colNamew = "ORG_UNIQUE_ID";
                break;
            case "productclass":
                colNamew = "PRODUCT_CLASS";
                break;
            case "serialnumber":
                colNamew = "SERIAL_NUMBER";
                break;
            case "ssId":
                colNamew = "SS_ID";
                break;
            
        default:
            break;
        }
        return colNamew;
    }
    
    /**
     * Returns the helper's match if there is one, otherwise looks up the device attributes; for
     * example, "macAddressTxt" misses the helper and yields MAC_ADDRESS_TXT. A null itemName
     * throws NullPointerException in the helper's switch.
     */
    public static String columnNameWifiDeviceTable(String itemName) {
    	String colNamew = null;
    	String colw = columnNameWifiDeviceTableBifurcated(itemName);
    	if (colw != null && !colw.trim().isEmpty())
    		return colw;
    	else {
        switch (itemName) {
            case "deviceModelTxt":
                colNamew = "DEVICE_MODEL_TXT";
                break;
            case "firmwareVersionTxt":
                colNamew = "FIRMWARE_VERSION_TXT";
                break;
            case "ipAddressTxt":
                colNamew = "IP_ADDRESS_TXT";
                break;
            case "macAddressTxt":
                colNamew = "MAC_ADDRESS_TXT";
                break;
            case "upTimeNum":
                colNamew = "UP_TIME_NUM";
                break;
            case "smartSteeringEnabledInd":
                colNamew = "SMART_STEERING_ENABLE_IND";
                break;
        default:
            break;
        	}
        }
        return colNamew;
    }
    
    /**
     * First SimInventory lookup; mixed-case keys such as usimID must match exactly.
     */
    public static String columnSimInventoryTableBifurcated(String itemName) {
    	String colNames = null;
        switch (itemName) {
        case ENVIRONMENTCONSTANT:
            colNames = ENVIRONMENTCAPCONSTANT;
            break;
        case "usimID":
            colNames = "USIM_ID";
            break;
        case "imsiNum":
            colNames = "IMSI_NUM";
            break;
        case "productID":
            colNames = "PRODUCT_ID";
            break;
        case "ciModifierID":
            colNames = "CI_MODIFIER_ID";
            break;
        case "customerID":
            colNames = "CUSTOMER_ID";
            break;
        default:
            break;
        }
        return colNames;
    }
    
    /**
     * Tries the helper first, then the fallback. Keys must match exactly, so "apiKey" matches here
     * while Customer expects "apikey"; "updateDT" gives UPDATE_DT.
     */
    public static String columnSimInventoryTable(String itemName) {
        String colName = null;
        String cols=columnSimInventoryTableBifurcated(itemName);
        if (cols != null && !cols.trim().isEmpty())
        	return cols;
        else {
        switch (itemName) {
        case "catalogueItemID":
        	colName = "CATALOGUE_ITEM_ID";
            break;		
        case "equipmentStatusType":
        	colName = "EQUIPMENT_STATUS_TYPE_ID";
            break;
        case "equipmentStatus":
            colName = "EQUIPMENT_STATUS_ID";
            break;
        case "apiKey":
            colName = "API_KEY";
            break;
        case "updateDT":
        	colName = "UPDATE_DT";
            break;
        case "consumerKey":
            colName = "CONSUMER_KEY";
            break;
        case "telephoneNumber":
            colName = "TELEPHONE_NUMBER";
            break;
        default:
            break;
        }
        }
        return colName;
    }
}
