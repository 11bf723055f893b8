/*
 * Represents a contact person of a trade point together with that person's contact entries. The
 * loading constructor fetches the person's contact rows by contact_person_id and keeps those not
 * flagged deleted as ContactItem objects. It then snapshots a hash covering both the person fields
 * and the whole contact list, so isChanged reacts to edits of either. save writes only the person
 * row to contact_persons, marked unsent; the contact entries are not written by it.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;

public final class ContactPersonItem extends TradePointProfileItem {

    public static final String BIRTH = "birthday";
    public static final String CONTENT_URI = "contact_persons";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String POSITION = "post";
    public static final String TRADE_POINT = "trade_point_id";

    /**
     * Its hashCode combines each ContactItem.hashCode in order, so adding, removing, reordering or
     * editing a contact changes the person's hash.
     */
    private List<ContactItem> contactItems;
    private String birthDay;
    private int id;
    private String name;
    private String position;
    private List<String> requiredPropertyKeys;
    private int tradePointId;

    /**
     * Starts with empty lists and no hash snapshot.
     */
    public ContactPersonItem() {
        requiredPropertyKeys = new ArrayList<>();
        contactItems = new ArrayList<>();
    }

    /**
     * Loads every contact row for this person, skipping ones flagged deleted.
     */
    public ContactPersonItem(int id,
                             int tradePointId,
                             String name,
                             String birthDay,
                             String position,
                             boolean importMainTable) {
        this.id = id;
        this.tradePointId = tradePointId;
        this.name = name;
        this.birthDay = birthDay;
        this.position = position;

        // The person id is bound to the single placeholder; is_deleted is selected so the loop
        // below can filter on it.
        String query = "SELECT " +
                "  0 AS _id," +
                "  c." + ContactItem.ID + " AS id," +
                "  c." + ContactItem.TYPE + " AS contact_type," +
                "  c." + ContactItem.PERSON_ID + " AS contact_person_id," +
                "  c." + ContactItem.DATA + " AS contact_data," +
                "  c." + ContactItem.IS_DELETED + " AS is_deleted" +
                " FROM " + ContactItem.CONTENT_URI + " c" +
                " WHERE c." + ContactItem.PERSON_ID + " = ? ";
        Cursor cursor = null;
        this.contactItems = new ArrayList<>();
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query, id);
            // A null or empty cursor leaves contactItems as the empty list created above.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Rows with any nonzero is_deleted are skipped, e.g. three rows flagged 0, 1
                    // and 0 yield two ContactItem objects.
                    if (DBHelper.readInt("is_deleted", cursor) == 0) {
                        this.contactItems.add(new ContactItem(
                                DBHelper.readInt(ContactItem.ID, cursor),
                                DBHelper.readInt(ContactItem.PERSON_ID, cursor),
                                DBHelper.readString(ContactItem.TYPE, cursor),
                                DBHelper.readString(ContactItem.DATA, cursor)));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {

        } finally {
            // Runs in finally, so the cursor is released even when reading a row throws.
            DBHelper.closeCursor(cursor);
        }
        // Taken after the contacts are loaded so the baseline includes them; taking it earlier
        // would make every loaded person report a change.
        setInitHashCode();
        // Required keys are loaded from the contacts property set only when importMainTable is
        // true, otherwise the list is empty; this runs after the snapshot, which is harmless
        // because hashCode ignores the key list.
        this.requiredPropertyKeys = importMainTable
                ? TradePointPropertiesAgent.loadRequiredPropertyKeys("contacts")
                : new ArrayList<>();
    }

    public void addContacItem(ContactItem contactItem) {
        contactItems.add(contactItem);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ContactPersonItem item = (ContactPersonItem) obj;
        // Two persons are equal when their ids match, whatever their names or contacts.
        return id == item.id;
    }

    /**
     * Holds the five person columns; the contact list is not included.
     */
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(TRADE_POINT, tradePointId);
        cv.put(NAME, name);
        cv.put(BIRTH, birthDay);
        cv.put(POSITION, position);
        return cv;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public List<ContactItem> getContactItems() {
        return contactItems;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public List<String> getRequiredPropertyKeys() {
        return requiredPropertyKeys;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + tradePointId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (birthDay != null ? birthDay.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (contactItems != null ? contactItems.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isChanged() {
        return initHashCode != hashCode();
    }

    @Override
    public boolean save() {
        ContentValues cv = extractContentValues();
        cv.put("is_unsent", 1);
        // As in ContactItem.save, only a negative id gets a new unique_id, and the row is always
        // flagged unsent.
        if (getId() < 0) {
            cv.put("unique_id", ExchangeHelper.generateExchangeId());
        }
        return AppDBHelper.getInstance().replaceRow(ContactPersonItem.CONTENT_URI, cv);
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Replaces the list reference; a null list is hashed as 0.
     */
    public void setContactItems(List<ContactItem> contactItems) {
        this.contactItems = contactItems;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRequiredPropertyKeys(List<String> requiredPropertyKeys) {
        this.requiredPropertyKeys = requiredPropertyKeys;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }
}
