/*
 * Represents one contact entry of a contact person, such as a phone number or messenger handle,
 * and writes it to the contact_person_contacts table. The four-argument constructor records a hash
 * snapshot that isChanged compares against. save turns the fields into ContentValues, flags the
 * row unsent and, for a negative id, adds a freshly generated exchange id before passing the
 * values to AppDBHelper.replaceRow.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;

import app.task.photo.FragmentNavigator;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;

public final class ContactItem extends TradePointProfileItem {

    /**
     * Maps each contact type code to its display label; LinkedHashMap keeps insertion order, so
     * iteration yields phone first and skype last.
     */
    public static final Map<String, String> CONTACT_TYPE_ARRAY = new LinkedHashMap<>();
    public static final String CONTACT_TYPE_EMAIL = "email";
    public static final String CONTACT_TYPE_PHONE = "phone";
    public static final String CONTACT_TYPE_SKYPE = "skype";
    public static final String CONTACT_TYPE_TELEGRAM = "telegram";
    public static final String CONTACT_TYPE_VIBER = "viber";
    public static final String CONTACT_TYPE_WHATSAPP = "whatsapp";
    public static final String CONTENT_URI = "contact_person_contacts";
    public static final String DATA = "contact_data";
    public static final String ID = "id";
    public static final String IS_DELETED = "is_deleted";
    public static final String PERSON_ID = "contact_person_id";
    public static final String TYPE = "contact_type";

    static {
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_PHONE, "Телефон");
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_EMAIL, "Email");
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_WHATSAPP, "Whatsapp");
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_TELEGRAM, "Telegram");
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_VIBER, "Viber");
        CONTACT_TYPE_ARRAY.put(CONTACT_TYPE_SKYPE, "Skype");
    }

    protected String data;
    protected int id;
    protected int personId;
    protected String type;

    /**
     * Takes no hash snapshot, so setInitHashCode must be called once the fields are set for
     * isChanged to measure against this object's values.
     */
    public ContactItem () {

    }

    /**
     * ContactPersonItem builds its loaded rows with this constructor, so the snapshot taken here
     * reflects the stored values.
     */
    public ContactItem(int id, int personId, String type, String data) {
        this.id = id;
        this.personId = personId;
        this.type = type;
        this.data = data;
        setInitHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ContactItem item = (ContactItem) obj;
        return item.data != null
                && item.type != null
                && id == item.id
                && personId == item.personId
                && type.equals(item.type)
                && data.equals(item.data);
    }

    /**
     * Only the four mapped columns are filled here; save adds is_unsent and, when needed,
     * unique_id, and is_deleted is never set by this class.
     */
    public ContentValues extractContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(TYPE, type);
        cv.put(DATA, data);
        cv.put(PERSON_ID, personId);
        return cv;
    }

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getPersonId() {
        return personId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + personId;
        result = FragmentNavigator.combineHash(31 * result, 31, type);
        result = result + data.hashCode();
        return result;
    }

    @Override
    public boolean isChanged() {
        return initHashCode != hashCode();
    }

    @Override
    public boolean save() {
        ContentValues cv = extractContentValues();
        // Every save flags the row as unsent, whether or not isChanged is true.
        cv.put("is_unsent", 1);
        // Only rows with a negative id get a newly generated unique_id; for other ids the key is
        // not put at all.
        if (getId() < 0) {
            cv.put("unique_id", ExchangeHelper.generateExchangeId());
        }
        return AppDBHelper.getInstance().replaceRow(ContactItem.CONTENT_URI, cv);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
