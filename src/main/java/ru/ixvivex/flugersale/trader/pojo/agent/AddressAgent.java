/*
 * Static helpers for addresses and regions. Most of them read from the application database
 * through AppDBHelper, while loadAddressJson reads from the exchange database through
 * ExchangeDBHelper. formatAddress builds a display string by calling isRegionDefined and
 * getRegionName once for each region level. Every method catches its own exceptions and returns a
 * fallback value: an empty string, 0, false, null or an empty list.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

public final class AddressAgent {

    /**
     * Joins the parts in a fixed order: region levels 1 to 4, then street, house, building and
     * flat. A region is included only if its id is above 0 and isRegionDefined is true, and its
     * name is looked up at its own level. House, building and flat are each written as "label
     * value". A ", " separator is added only when the builder already has text, so the result
     * never starts with a comma. For example, region1 "A", street "B", house "5" and houseLabel
     * "h." give "A, B, h. 5".
     */
    public static String formatAddress(AddressItem mAddressItem, String houseLabel, String buildingLabel, String flatLabel) {

        final StringBuilder addressBuilder = new StringBuilder();

        if(mAddressItem.getRegion1Id() > 0 && AddressAgent.isRegionDefined(mAddressItem.getRegion1Id())) {
            addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion1Id(), 1));
        }
        if(mAddressItem.getRegion2Id() > 0 && AddressAgent.isRegionDefined(mAddressItem.getRegion2Id())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion2Id(), 2));
            }else {
                addressBuilder.append(", ");
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion2Id(), 2));
            }
        }
        if(mAddressItem.getRegion3Id() > 0 && AddressAgent.isRegionDefined(mAddressItem.getRegion3Id())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion3Id(), 3));
            }else {
                addressBuilder.append(", ");
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion3Id(), 3));
            }
        }
        if(mAddressItem.getRegion4Id() > 0 && AddressAgent.isRegionDefined(mAddressItem.getRegion4Id())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion4Id(), 4));
            }else {
                addressBuilder.append(", ");
                addressBuilder.append(AddressAgent.getRegionName(mAddressItem.getRegion4Id(), 4));
            }
        }
        if(!TextUtils.isEmpty(mAddressItem.getStreet())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(mAddressItem.getStreet());
            }else {
                addressBuilder.append(", ");
                addressBuilder.append(mAddressItem.getStreet());
            }
        }
        if(!TextUtils.isEmpty(mAddressItem.getHouse())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(houseLabel).append(" ").append(mAddressItem.getHouse());
            }else {
                addressBuilder.append(", ").append(houseLabel).append(" ").append(mAddressItem.getHouse());
            }
        }
        if(!TextUtils.isEmpty(mAddressItem.getBuilding())) {
            if(addressBuilder.length() == 0) {
                addressBuilder.append(buildingLabel).append(" ").append(mAddressItem.getBuilding());
            }else {
                addressBuilder.append(", ").append(buildingLabel).append(" ").append(mAddressItem.getBuilding());
            }
        }
        if(!TextUtils.isEmpty(mAddressItem.getFlat())){
            if(addressBuilder.length() == 0) {
                addressBuilder.append(flatLabel).append(" ").append(mAddressItem.getFlat());
            }else {
                addressBuilder.append(", ").append(flatLabel).append(" ").append(mAddressItem.getFlat());
            }
        }
        // trim strips any whitespace left at either end by the region names, street or labels.
        return addressBuilder.toString().trim();
    }

    /**
     * Returns the regions at level pLevel whose parent_id is pParentId, one DefaultSpinnerItem of
     * (id, name) per row. Both ints are put into the SQL text directly. The list is empty when no
     * row matches or the query throws, and the cursor is closed in finally in every case.
     */
    public static ArrayList loadRegionsByParent(int pLevel, int pParentId) {

        final ArrayList<DefaultSpinnerItem> regionList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                                                        "SELECT "
                                                      + "   id, name "
                                                      + "FROM regions "
                                                      + "WHERE level = " + pLevel + " "
                                                      + "   AND parent_id = " + pParentId
            );
            // The loop runs only when the cursor exists, has rows and is positioned on the first
            // one.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                cursor.moveToFirst();
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    regionList.add(
                            new DefaultSpinnerItem(
										DBHelper.readInt("id", cursor),
										DBHelper.readString("name", cursor)
								   )
					);
                }
            }
        } catch (Exception e) {
            final String TAG = "Logger";
            Log.e(TAG, e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return regionList;
    }

    /**
     * The column name is put into the query text itself while the id is bound, so pColumName must
     * name a real column of address. On an exception the error is logged and "" is returned.
     */
    public static String getAddressColumn(int pAddressId, String pColumName){
        try {
            return AppDBHelper.getInstance().queryString(
                    "SELECT " + pColumName + " FROM address " +
                            "WHERE id = ?",
                    pAddressId
            );
        }catch (Exception e) {
            final String TAG = "Logger";
            Log.e(TAG, "Ошибка загрузки метки адреса", e);
            return "";
        }
    }

    /**
     * Reads the address text column of one address row; on an exception the error is logged and ""
     * is returned.
     */
    public static String getAddress(int pAddressId){
        try {
            return AppDBHelper.getInstance().queryString(
                    "SELECT " +
                            " address " +
                            "FROM address " +
                            "WHERE id = ?",
                    pAddressId
            );
        }catch (Exception e) {
            final String TAG = "Logger";
            Log.e(TAG, "Ошибка загрузки адреса", e);
            return "";
        }
    }


    /**
     * A region counts as defined unless its is_undefined value is exactly 1. On an exception it
     * returns false, so formatAddress leaves that region out.
     */
    public static boolean isRegionDefined(int pRegionId){
        try {
            return AppDBHelper.getInstance()
                              .queryInt("SELECT is_undefined FROM regions WHERE id = ?", pRegionId) != 1;
        } catch (Exception e) {
            final String TAG = "Logger";
            Log.e(TAG, "Ошибка загрузки метки региона", e);
            return false;
        }
    }

    /**
     * Treats pChildRegionId as a city-level region and walks two levels up through parent_id with
     * LEFT JOINs. It returns [country_id, region_id, city_id]; for example, a city 42 whose parent
     * is 7, whose own parent is 1, gives [1, 7, 42]. The outer FROM regions pairs every row with
     * the same reg3, and GROUP BY reg3.name folds them into one row. Exceptions are swallowed
     * without logging, and the cursor is closed afterwards.
     */
    public static ArrayList getRegionHierarchy(final int pChildRegionId){

        final ArrayList<Integer> regionIds = new ArrayList<Integer>();

        // An id of 0 means no region, so the empty list is returned without a query.
        if (pChildRegionId == 0) return regionIds;

        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                                                         "   reg1.id AS country_id, " +
                                                         "    reg2.id AS region_id, " +
                                                         "    reg3.id AS city_id " +
                                                         "FROM regions " +
                                                         "LEFT JOIN regions reg3 ON reg3.id = ? " +
                                                         "LEFT JOIN regions reg2 ON reg2.id = reg3.parent_id " +
                                                         "LEFT JOIN regions reg1 ON reg1.id = reg2.parent_id " +
                                                         "GROUP BY reg3.name", pChildRegionId
            );
            // The values go in at the fixed indexes 0 to 2, so the list is either empty or holds
            // exactly three ids.
            if (cursor != null && cursor.getCount() > 0) {
                regionIds.add(0, DBHelper.readInt("country_id", cursor));
                regionIds.add(1, DBHelper.readInt("region_id", cursor));
                regionIds.add(2, DBHelper.readInt("city_id", cursor));
            }
        }catch (Exception e){
        }
        DBHelper.closeCursor(cursor);

        return regionIds;
    }

    /**
     * Searches only level-3 regions for a name that contains the given text. Example: " Moscow "
     * is lowercased with the default locale and trimmed to "moscow", wrapped as "*moscow*" for
     * GLOB, and quoted by sqlEscapeString before SpecialCharacterQueryTerm processes it. SQLite
     * GLOB is case-sensitive, so the lowercased pattern is matched as written. A null name throws
     * inside the try and gives 0, which is also the result for any other exception.
     */
    public static int findRegionIdByName(final String pRegionName) {
        try {

            // sqlEscapeString adds the surrounding single quotes, so the pattern is placed into
            // the SQL without extra quotes.
            final String regionName = DatabaseUtils.sqlEscapeString("*" + pRegionName.toLowerCase(Locale.getDefault()).trim() + "*");
            final String safeRegionName = new SpecialCharacterQueryTerm(regionName).toString();

            return AppDBHelper.getInstance().queryInt(
                    "SELECT "
                     + "   id FROM regions WHERE name GLOB " + safeRegionName + " "
                     + "   AND level = ? ", 3
            );

        } catch (Exception pE) {
            final String TAG = "Logger";
            Log.e(TAG, pE.getMessage(), pE);
            return 0;
        }
    }

    /**
     * Both the id and the level must match, so a region asked for at the wrong level is not found.
     * On an exception the error is logged and "" is returned.
     */
    public static String getRegionName(final int pRegionId, int pLevel) {
        try {
            return AppDBHelper.getInstance().queryString(
                    "SELECT "
                            + "   name FROM regions WHERE id = ? "
                            + "   AND level = ? ", pRegionId, pLevel
            );

        } catch (Exception pE) {
            final String TAG = "Logger";
            Log.e(TAG, pE.getMessage(), pE);
            return "";
        }
    }

    /**
     * Finds a trade point's address by joining address to trade_points on address_id and filtering
     * by the trade point id, then builds an AddressItem from the cursor. The cursor is closed in
     * finally right after construction, so AddressItem has to read everything it needs in its
     * constructor. On an exception the result is null.
     */
    public static AddressItem loadAddressItem(int pTradePointId) {
        Cursor cursor = null;
        try {
             cursor = AppDBHelper.getInstance().rawQuery(
                     "SELECT " +
                             "\ta.id AS id, " +
                             "\ta.address AS address, " +
                             "\ta.postcode AS postcode, " +
                             "\ta.reg1_id AS reg1_id, " +
                             "\ta.reg2_id AS reg2_id, " +
                             "\ta.reg3_id AS reg3_id, " +
                             "\ta.reg4_id AS reg4_id, " +
                             "\ta.street AS street, " +
                             "\ta.house AS house, " +
                             "\ta.house_label AS house_label, " +
                             "\ta.building AS building, " +
                             "\ta.building_label AS building_label, " +
                             "\ta.flat AS flat, " +
                             "\ta.flat_label AS flat_label " +
                             "FROM address a " +
                             "\tINNER JOIN trade_points t ON t.address_id = a.id " +
                             "WHERE t.id = ?", pTradePointId);
             return new AddressItem(cursor);
         } catch (Exception pE) {
             Log.e("Logger", pE.getMessage(), pE);
         } finally {
             DBHelper.closeCursor(cursor);
         }
         return null;
    }

    /**
     * Builds a JSON object from the exchange database's address row, using the column names as
     * keys. It returns null when no row matches or an exception occurs, and errors go to the app
     * Logger as a LogItem rather than to the Android log.
     */
    public static JSONObject loadAddressJson(int pAddressId) {
        JSONObject jo = null;

        Cursor cursor = null;
        try {
			cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT "
					+ "\tid, "
					+ "\tunique_id, "
					+ "   address, "
					+ "\tpostcode, "
					+ "\treg1_id, "
					+ "\treg2_id, "
					+ "\treg3_id, "
					+ "\treg4_id, "
					+ "\tstreet, "
					+ "\thouse, "
					+ "\thouse_label, "
					+ "\tflat, "
					+ "\tflat_label, "
					+ "\tbuilding, "
					+ "\tbuilding_label "
					+ "FROM address "
					+ "WHERE id = ?",
                    pAddressId
            );
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A new object is created for each row, so with several rows only the last one
                    // would be returned.
                    jo = new JSONObject();
                    jo.put("id", DBHelper.readInt("id", cursor));
                    jo.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jo.put("address", DBHelper.readString("address", cursor));
                    jo.put("postcode", DBHelper.readString("postcode", cursor));
                    jo.put("reg1_id", DBHelper.readInt("reg1_id", cursor));
                    jo.put("reg2_id", DBHelper.readInt("reg2_id", cursor));
                    jo.put("reg3_id", DBHelper.readInt("reg3_id", cursor));
                    jo.put("reg4_id", DBHelper.readInt("reg4_id", cursor));
                    jo.put("street", DBHelper.readString("street", cursor));
                    jo.put("house", DBHelper.readString("house", cursor));
                    jo.put("house_label", DBHelper.readString("house_label", cursor));
                    jo.put("flat", DBHelper.readString("flat", cursor));
                    jo.put("flat_label", DBHelper.readString("flat_label", cursor));
                    jo.put("building", DBHelper.readString("building", cursor));
                    jo.put("building_label", DBHelper.readString("building_label", cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            final Logger logger = Logger.getInstance();
            logger.writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jo;
    }

}
