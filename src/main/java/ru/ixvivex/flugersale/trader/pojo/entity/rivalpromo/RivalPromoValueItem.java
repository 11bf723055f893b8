/*
 * Holds one competitor-promo entry for a visit. A cursor row supplies both the promo definition
 * (id, type, limits, name) and the value entered, which may be absent. extractContentValues turns
 * it back into columns keyed by visit, rival and promo id. equals compares only the promo id.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class RivalPromoValueItem {
    public static final String RPV_CONTENT_URI = "visit_rival_promo_values";
    public static final String VISIT_ID = "visit_id";
    public static final String RIVAL_ID = "rival_id";
    public static final String RPV_VALUE = "rpv_value";
    public static final String RP_CONTENT_URI = "visit_rival_promos";
    public static final String ID = "_id";
    public static final String TYPE = "type";
    public static final String LIMIT_FROM = "limit_from";
    public static final String LIMIT_TO = "limit_to";
    public static final String NAME = "name";
    public static final String CONTENT_URI = "rival_promos";
    /**
     * Compared with the value of the type column to tell a numeric entry from a check-box entry.
     */
    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_CHECK_BOX = 1;

    private int visitId;
    private int rivalId;
    private int rivalPromoId;
	private int type;
	private BigDecimal value;
    private BigDecimal limitFrom;
	private BigDecimal limitTo;
	private String name;

	public RivalPromoValueItem(Cursor cursor) {
        this.visitId = DBHelper.readInt(VISIT_ID, cursor);
        this.rivalId = DBHelper.readInt(RIVAL_ID, cursor);
        // The promo id is read from the _id column but written back under rival_promo_id.
        this.rivalPromoId = DBHelper.readInt(ID, cursor);
        this.type = DBHelper.readInt(TYPE, cursor);
		this.limitFrom = DBHelper.readDecimal(cursor, LIMIT_FROM, 3);
		this.limitTo = DBHelper.readDecimal(cursor, LIMIT_TO, 3);
        this.name = DBHelper.readString(NAME, cursor);
        // value stays null when the text is null or empty. Otherwise it is parsed by BigDecimal,
        // for example "12.5" becomes 12.5, and non-numeric text throws NumberFormatException.
        String strValue = DBHelper.readString(RPV_VALUE, cursor);
        if (!TextUtils.isEmpty(strValue)) {
			value = new BigDecimal(strValue);
		}
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RivalPromoValueItem) {
            RivalPromoValueItem item = (RivalPromoValueItem) obj;
            // Items from different visits or rivals are equal if they share a promo id.
            return getRivalPromoId() == item.getRivalPromoId();
        }
        return false;
    }

    public void setVisitId(int id) {
        this.visitId = id;
    }

    public int getVisitId() {
        return visitId;
    }

    public int getRivalPromoId() {
        return rivalPromoId;
    }

    public void setRivalId(int id) {
        this.rivalId = id;
    }

    public int getRivalId() {
        return rivalId;
    }

    public void setRivalPromoId(int id) {
		this.rivalPromoId = id;
	}

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getLimitFrom() {
        return limitFrom;
    }

    public void setLimitFrom(BigDecimal limitFrom) {
        this.limitFrom = limitFrom;
    }

    public BigDecimal getLimitTo() {
        return limitTo;
    }

    public void setLimitTo(BigDecimal limitTo) {
        this.limitTo = limitTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only visit id, value, promo id and rival id are written; name, type and limits are not.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        values.put(VISIT_ID, visitId);
        // A null value, which happens when no value was read or set, is stored as null; otherwise
        // it is written as a double, the column being REAL.
        if (value == null) {
            values.putNull("value");
        } else {
            values.put("value", value.doubleValue());
        }
        values.put("rival_promo_id", rivalPromoId);
        values.put(RIVAL_ID, rivalId);
        return values;
    }
}
