/*
 * Keeps contractor data in the app database and copies locally changed rows into the exchange
 * database. uploadUnsent first deletes incomplete contractors, trade points and addresses. It then
 * copies rows table by table through ExchangeDBHelper.replaceRow: rows marked is_unsent, and for
 * photos and supervisor trade zones, rows with negative ids. The loaders turn query results into
 * Contractor or ContractorItem objects, and both Contractor loaders share fillContractor.
 * saveContractor flags a row is_unsent so the next uploadUnsent run picks it up, and the code
 * treats a negative id as a record created on the device.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.Contract;
import ru.ixvivex.flugersale.trader.pojo.entity.Contractor;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.framework.device.camera.PhotoUtils;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

/**
 * Holds only static methods, so it needs no instance; every method reaches the databases through
 * the AppDBHelper and ExchangeDBHelper singletons.
 */
public final class ContractorAgent {

    /**
     * Copies every pending local change into the exchange database in a fixed order: contractors,
     * addresses, contact persons, their contacts, property values, trade points, photos, and for
     * supervisors the trade zones. It returns nothing and throws nothing past its own catch, so a
     * caller cannot tell a full copy from one cut short.
     */
    public static void uploadUnsent() {
        // Remove incomplete records before copying unsent data to the exchange database
        AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
        try {
            // A contractor with no name is removed here rather than sent, so it never reaches the
            // exchange copy below.
            AppDBHelper.getInstance().tryDeleteRows("contractors", "name IS NULL", new String[0]);
            // A trade point with address_id 0 has no linked address and is dropped before the
            // copy.
            AppDBHelper.getInstance().tryDeleteRows("trade_points",
                    "address_id = 0", new String[0]);
            // An address whose text is the empty string is removed; a NULL address does not match
            // "= ?" and stays.
            AppDBHelper.getInstance()
                    .tryDeleteRows("address", "address = ?",
                            new String[]{""});
            // Marks the three deletions as one unit, so they either all take effect or none do.
            AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } finally {
            FragmentNavigator.endTransaction();
        }

        // The cursor variable is reused for each query; each cursor is closed before the next query
        // and the last one in finally. Any exception in any step stops the rest of the copy and is only logged, so the
        // tables copied before it stay in the exchange database.
        Cursor cursor = null;
        try {
            String selection;

            // Only contractors flagged is_unsent = 1 are copied; saveContractor sets that flag on
            // every save.
            selection = "SELECT \tid, \tunique_id, \tname, \tinn, \tcomment, \ttrade_network_id, \tin_stop_list FROM contractors WHERE is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("id", DBHelper.readInt("id", cursor));
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("name", DBHelper.readString("name", cursor));
                    cv.put("inn", DBHelper.readString("inn", cursor));
                    cv.put("comment", DBHelper.readString("comment", cursor));
                    cv.put("trade_network_id", DBHelper.readInt("trade_network_id", cursor));
                    cv.put("in_stop_list", DBHelper.readInt("in_stop_list", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("contractors", cv);
                }
            }

            DBHelper.closeCursor(cursor);
            // Each unsent address is copied column for column, including the four region ids and
            // the label fields next to house, flat and building.
            selection = "SELECT \tid, \tunique_id,    address, \tpostcode, \treg1_id, \treg2_id, \treg3_id, \treg4_id, \tstreet, \thouse, \thouse_label, \tflat, \tflat_label, \tbuilding, \tbuilding_label FROM address WHERE "
                    + "is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("id", DBHelper.readInt("id", cursor));
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("address", DBHelper.readString("address", cursor));
                    cv.put("postcode", DBHelper.readString("postcode", cursor));
                    cv.put("reg1_id", DBHelper.readInt("reg1_id", cursor));
                    cv.put("reg2_id", DBHelper.readInt("reg2_id", cursor));
                    cv.put("reg3_id", DBHelper.readInt("reg3_id", cursor));
                    cv.put("reg4_id", DBHelper.readInt("reg4_id", cursor));
                    cv.put("street", DBHelper.readString("street", cursor));
                    cv.put("house", DBHelper.readString("house", cursor));
                    cv.put("house_label", DBHelper.readString("house_label", cursor));
                    cv.put("flat", DBHelper.readString("flat", cursor));
                    cv.put("flat_label", DBHelper.readString("flat_label", cursor));
                    cv.put("building", DBHelper.readString("building", cursor));
                    cv.put("building_label", DBHelper.readString("building_label", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("address", cv);
                }
            }
            // Collects the ids of the contact persons copied below, so their contacts can be
            // copied next.
            ArrayList<Integer> contactPersonsList = new ArrayList<>();
            DBHelper.closeCursor(cursor);
            selection = "SELECT \tid, \tunique_id, \ttrade_point_id, \tname, \tpost, \tbirthday FROM contact_persons WHERE "
                    + "is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("id", DBHelper.readInt("id", cursor));
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    cv.put("name", DBHelper.readString("name", cursor));
                    cv.put("post", DBHelper.readString("post", cursor));
                    cv.put("birthday", DBHelper.readString("birthday", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("contact_persons", cv);
                    // The id is read again after the row is queued, and the same value goes into
                    // the list used for the contacts query.
                    contactPersonsList.add(DBHelper.readInt("id", cursor));
                }
            }

            // When no contact person was copied, the contacts query is skipped entirely. In that
            // case the previous address cursor stays open until the close before the property
            // values query.
            if (contactPersonsList.size() > 0) {
                DBHelper.closeCursor(cursor);
                // Limits contacts to those that are themselves unsent and belong to a contact
                // person copied in this run. An unsent contact of a person who is not unsent is
                // not copied.
                selection = "SELECT \tid, \tunique_id, \tcontact_person_id, \tcontact_type, \tcontact_data FROM contact_person_contacts WHERE is_unsent = 1 AND contact_person_id IN (" + StringHelper.join(", ", contactPersonsList) + ") ";
                cursor = AppDBHelper.getInstance().rawQuery(selection);

                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues cv;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        cv = new ContentValues();
                        cv.put("id", DBHelper.readInt("id", cursor));
                        cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                        cv.put("contact_person_id", DBHelper.readInt("contact_person_id", cursor));
                        cv.put("contact_type", DBHelper.readString("contact_type", cursor));
                        cv.put("contact_data", DBHelper.readString("contact_data", cursor));
                        ExchangeDBHelper.getInstance().replaceRow("contact_person_contacts", cv);
                    }
                }
            }
            DBHelper.closeCursor(cursor);
            // Property values have no id or unique_id column here; each row is identified by
            // property_id and trade_point_id.
            selection = "SELECT \tproperty_id, \ttrade_point_id, \tvalue FROM trade_point_properties_values WHERE "
                    + "is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("property_id", DBHelper.readInt("property_id", cursor));
                    cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    cv.put("value", DBHelper.readString("value", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("trade_point_properties_values", cv);
                }
            }

            DBHelper.closeCursor(cursor);
            // IFNULL turns a missing zone_id into 0, so readInt below always gets a number for
            // that column.
            selection = "SELECT \tid, \tunique_id, \taddress_id, \tcomment, \tcontractor_id, \ttrade_point_category_id, \tsales_channel_id, \ttrade_network_id, \tbusiness_region_id, \tlatitude, \tlongitude, \tsignboard, \ttrade_point_type_id, \ttrade_point_status_id, \ttrade_point_format_id, \teguis, \talc_sale, \tIFNULL(zone_id, 0) AS zone_id FROM trade_points WHERE "
                    + "is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    cv = new ContentValues();
                    cv.put("id", DBHelper.readInt("id", cursor));
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("address_id", DBHelper.readInt("address_id", cursor));
                    cv.put("comment", DBHelper.readString("comment", cursor));
                    cv.put("contractor_id", DBHelper.readInt("contractor_id", cursor));
                    cv.put("trade_point_category_id", DBHelper.readInt("trade_point_category_id", cursor));
                    cv.put("sales_channel_id", DBHelper.readInt("sales_channel_id", cursor));
                    cv.put("trade_network_id", DBHelper.readInt("trade_network_id", cursor));
                    cv.put("business_region_id", DBHelper.readInt("business_region_id", cursor));
                    double latitude = DBHelper.readDouble("latitude", cursor);
                    double longitude = DBHelper.readDouble("longitude", cursor);
                    // Both coordinates are written only when each is above zero. For example,
                    // latitude 55.7 with longitude 0 leaves both keys out of the values, and so
                    // does any negative value.
                    if (latitude > 0 && longitude > 0) {
                        cv.put("latitude", latitude);
                        cv.put("longitude", longitude);
                    }
                    cv.put("signboard", DBHelper.readString("signboard", cursor));
                    cv.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    cv.put("eguis", DBHelper.readInt("eguis", cursor));
                    cv.put("trade_point_status_id", DBHelper.readInt("trade_point_status_id", cursor));
                    cv.put("trade_point_type_id", DBHelper.readInt("trade_point_type_id", cursor));
                    cv.put("trade_point_format_id", DBHelper.readInt("trade_point_format_id", cursor));
                    cv.put("alc_sale", DBHelper.readInt("alc_sale", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("trade_points", cv);
                }
            }

            DBHelper.closeCursor(cursor);
            // Photos are picked by a negative id, not by an is_unsent flag. Every photo row with
            // id below zero is copied on each run.
            selection = "SELECT \tid, \tunique_id, \ttrade_point_id, \tdescription, \tphoto_path, \tphoto_date FROM trade_point_photos tp \t\tWHERE id < 0 ";
            cursor = AppDBHelper.getInstance().rawQuery(selection);

            if (cursor != null && cursor.getCount() > 0) {
                ContentValues cv;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String photoPath = DBHelper.readString("photo_path", cursor);
                    // The file at photo_path is read and encoded into the photo_body column. Any
                    // exception while doing so ends the whole copy through the outer catch, and
                    // the tables already copied stay in the exchange database.
                    String photoBase64Data = PhotoUtils.encodeFile(new File(photoPath));
                    int id = DBHelper.readInt("id", cursor);
                    cv = new ContentValues();
                    cv.put("id", id);
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    cv.put("description", DBHelper.readString("description", cursor));
                    cv.put("photo_body", photoBase64Data);
                    // photo_date is read and written as an int, not as text.
                    cv.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("trade_point_photos", cv);
                }
            }

            // Trade zones with a negative trade_point_id are copied only when the current user's
            // role is ROLE_SUPER. For other roles the photo cursor stays open until the finally
            // block.
            if (App.getCurrentUser().getRoleId() == AppUser.ROLE_SUPER) {
                DBHelper.closeCursor(cursor);
                selection = "SELECT  trade_point_id, priority FROM sv_trade_zones WHERE trade_point_id < 0";
                cursor = AppDBHelper.getInstance().rawQuery(selection);

                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues cv;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        cv = new ContentValues();
                        cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                        cv.put("priority", DBHelper.readInt("priority", cursor));
                        ExchangeDBHelper.getInstance().replaceRow("sv_trade_zones", cv);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is written through Logger and not rethrown.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    /**
     * Deletes a contractor only when its id is negative. Zero or a positive id does nothing and
     * reports nothing.
     */
    public static void deleteUnsentContractor(int contractorId) {
        if (contractorId < 0)
            AppDBHelper.getInstance().deleteRowsInTransaction("contractors", "id = ?", new String[]{String.valueOf(contractorId)});
    }

    /**
     * Copies the current cursor row into the given contractor and returns that same object. It
     * neither moves the cursor nor checks whether a row exists, so the caller must have it on a
     * row. in_stop_list counts as true for any value above zero, so 1 gives true and 0 gives
     * false.
     */
    public static Contractor fillContractor(Cursor cursor, Contractor contractor) {
        contractor.setId(DBHelper.readInt("id", cursor));

        contractor.setName(DBHelper.readString("name", cursor));

        contractor.setCode1c(DBHelper.readString("code_1c", cursor));

        contractor.setTradeNetworkId(DBHelper.readInt("trade_network_id", cursor));

        contractor.setTradeNetworkName(DBHelper.readString("trade_network_name", cursor));

        int isInStopList = DBHelper.readInt("in_stop_list", cursor);
        contractor.setInStopList(isInStopList > 0);

        contractor.setDebtLimit(DBHelper.readDouble("debt_limit", cursor));

        contractor.setMainContractId(DBHelper.readInt("main_contract_id", cursor));

        return contractor;
    }

    public static ArrayList<ContractorItem> searchByName(String phrase) {
        Cursor cursor = null;
        ArrayList<ContractorItem> contractors = new ArrayList<>();

        try {
            // Lowercases with the default locale and wraps the phrase in GLOB wildcards.
            // sqlEscapeString then quotes it and doubles inner quotes, so "O'k" becomes '*o''k*'.
            // GLOB is case sensitive, which is why the lowercased phrase is matched against the
            // name_lower column.
            String phraseLower = DatabaseUtils.sqlEscapeString("*" + phrase.toLowerCase(Locale.getDefault()) + "*")
                    .trim();
            String query = new SpecialCharacterQueryTerm(phraseLower).toString();
            // Leaves out deleted contractors and returns at most 25 matches, in whatever order the
            // query yields.
            String selection = "SELECT id, name FROM contractors WHERE name_lower GLOB " + query + "\tAND is_deleted = 0 LIMIT 25";
            cursor = AppDBHelper.getInstance().rawQuery(selection);
            if (cursor != null && cursor.getCount() > 0) {
                if (!cursor.moveToFirst())
                    return contractors;

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    ContractorItem contractor = new ContractorItem(cursor, false);
                    contractors.add(contractor);
                }
            }
        } catch (Exception e) {
            // On any failure the error is only logged, and the list built so far is returned. A
            // null phrase fails at toLowerCase and gives an empty list.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return contractors;
    }

    /**
     * Joins the trade point to its contractor and returns that contractor's id, as read by
     * queryInt.
     */
    public static int getContractorIdByTradePoint(int tradePointId) {
        return AppDBHelper.getInstance().queryInt("SELECT \tc.id AS id FROM contractors c INNER JOIN trade_points t ON c.id = t.contractor_id WHERE t.id = ?", tradePointId);
    }

    /**
     * Always returns a Contractor, never null. When no row matches or the query fails, the result
     * is the fresh, unfilled object created here.
     */
    public static Contractor loadContractor(int contractorId) {
        Contractor contractor = new Contractor();
        Cursor cursor = null;
        try {
            String selection = "SELECT    id,    name,    in_stop_list,    debt_limit,    trade_network_id FROM contractors WHERE id = ? ";

            cursor = AppDBHelper.getInstance().rawQuery(selection, contractorId);

            if (cursor != null && cursor.getCount() > 0) {
                contractor = fillContractor(cursor, contractor);
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return contractor;
    }

    /**
     * Builds the contractor for a trade point and attaches at most one contract. The two queries
     * run independently: if the first fails, the second still runs and can add a contract to an
     * empty Contractor.
     */
    public static Contractor loadContractorByTradePoint(int tradePointId) {
        Contractor contractor = new Contractor();
        Contract contract = null;
        Cursor cursor = null;
        String selection;

        try {
            // LEFT JOIN with IFNULL means a contractor without a trade network gets
            // trade_network_id 0 and an empty trade_network_name instead of NULL.
            selection = "SELECT    c.id AS id,    c.name AS name,    c.code_1c AS code_1c,    c.debt_limit AS debt_limit,    c.comment AS contract_comment,    c.in_stop_list AS in_stop_list,    IFNULL(c.trade_network_id, 0) AS trade_network_id,    IFNULL(tn.name, '') AS trade_network_name, \tc.main_contract_id AS main_contract_id FROM contractors c INNER JOIN trade_points t ON c.id = t.contractor_id LEFT JOIN trade_networks tn ON tn.id = c.trade_network_id WHERE t.id = ?";

            cursor = AppDBHelper.getInstance().rawQuery(selection, tradePointId);

            if (cursor != null && cursor.getCount() > 0) {
                fillContractor(cursor, contractor);
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // The cursor was already closed in the finally above; resetting it here keeps the second
        // block's finally from closing it again if the next query throws.
        cursor = null;
        try {
            // Chooses one non-deleted contract of the trade point's contractor. A contract counts
            // when it lists the trade point's sales channel, or when it lists no sales channel at
            // all. For example, a contract linked only to channel 2 is skipped for a trade point
            // on channel 3. A contract with no channel rows is kept. The earliest end_date wins.
            selection = "SELECT \tcc.id AS id, \tcc.contractor_id AS contractor_id, \tcc.number AS number, \tcc.end_date AS end_date, \tcc.discount AS discount, \tcc.delay AS delay, \tcc.comment AS comment FROM contracts cc INNER JOIN trade_points tc ON tc.id = "
                    + tradePointId
                    + " INNER JOIN contractors c ON c.id = tc.contractor_id WHERE cc.is_deleted = 0 \tAND cc.contractor_id = c.id \tAND (\t\t\tEXISTS( \t\t\t\tSELECT t.id \t\t\t\tFROM trade_points t \t\t\t\t\tINNER JOIN contract_sales_channels csc ON csc.sales_channel_id = t.sales_channel_id \t\t\t\tWHERE csc.contract_id = cc.id \t\t\t\t\tAND t.id = ? \t\t\t\t\tAND t.is_deleted = 0 \t\t\t) OR NOT EXISTS( \t\t\t\tSELECT csc.contract_id \t\t\t\tFROM contract_sales_channels csc \t\t\t\tWHERE csc.contract_id = cc.id\t\t\t) \t) ORDER BY cc.end_date ASC LIMIT 1";
            cursor = AppDBHelper.getInstance().rawQuery(selection, tradePointId);
            if (cursor != null && cursor.getCount() > 0) {
                contract = ContractAgent.contractFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("ContractAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // Only a found contract is added; otherwise the contractor's contract list is left as it
        // was.
        if (contract != null) {
            contractor.getContracts().add(contract);
        }

        return contractor;
    }

    /**
     * Returns a default ContractorItem when the query fails or yields a null cursor. When the
     * cursor is not null, it is passed to the ContractorItem constructor even if it has no rows.
     */
    public static ContractorItem loadContractorItem(int contractorId) {
        ContractorItem contractor = new ContractorItem();
        Cursor cursor = null;

        try {
            String selection = "SELECT    id AS id,    name AS name,    in_stop_list AS in_stop_list,    debt_limit AS debt_limit,    trade_network_id AS trade_network_id,    inn AS inn,    comment AS comment FROM contractors WHERE id = ? ";

            cursor = AppDBHelper.getInstance().rawQuery(selection, contractorId);
            if (cursor != null)
                contractor = new ContractorItem(cursor, true);
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        return contractor;
    }

    /**
     * Saves the item's values to the contractors table and sets is_unsent to 1, so uploadUnsent
     * copies it on its next run.
     */
    public static void saveContractor(ContractorItem contractor) {
        ContentValues cv = contractor.extractContentValues();
        cv.put("is_unsent", 1);
        // Only a negative id gets a new exchange unique_id. Each save of such a contractor
        // generates a fresh one, while ids of zero or above keep whatever unique_id
        // extractContentValues supplied.
        if (contractor.getId() < 0)
            cv.put("unique_id", ExchangeHelper.generateExchangeId());
        AppDBHelper.getInstance().replaceRow("contractors", cv);
    }
}
