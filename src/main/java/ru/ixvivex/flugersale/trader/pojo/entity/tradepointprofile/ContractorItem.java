/*
 * Holds one contractor of a trade point profile. The cursor constructor reads each column into a
 * field and snapshots hashCode, isChanged compares the current hash against that snapshot, and
 * extractContentValues turns the fields back into a row. save hands the item to
 * ContractorAgent.saveContractor and returns true whatever that call does, unless it throws.
 * Required property keys come from TradePointPropertiesAgent under the "contractor" group when
 * requested.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;

public final class ContractorItem extends TradePointProfileItem {
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * The cursor constructor never reads this column back. extractContentValues derives it from
     * name on every write.
     */
    public static final String NAME_LOWER = "name_lower";
    public static final String DEBT_LIMIT = "debt_limit";
    public static final String TRADE_NETWORK_ID = "trade_network_id";
    public static final String COMMENT = "comment";
    public static final String INDIVIDUAL_TAXPAYER_NUMBER = "inn";
    public static final String ADDRESS_FACT_ID = "address_fact_id";
    public static final String ADDRESS_RESIDENCE_ID = "address_residence_id";
    public static final String NUMBER = "number";
    public static final String IN_STOP_LIST = "in_stop_list";
    public static final String UNIQUE_ID = "unique_id";
    public static final String CONTENT_URI = "contractors";
    /**
     * Not read from the cursor and not written to the row, yet it feeds equals and hashCode.
     * Setting a new value after the snapshot makes isChanged return true.
     */
    protected String tradeNetworkName;
    /**
     * Never null after either constructor: it is an empty list when loading was not requested.
     */
    private List<String> requiredPropertyKeys;
    protected int id;
    protected String name;
    protected double debtLimit;
    protected int tradeNetworkId;
    protected String comment;
    protected String individualTaxNumber;
    protected boolean inStopList;
    protected int addressFactId;
    protected int addressResidenceId;

    /**
     * Leaves the fields at their defaults and does not call setInitHashCode, so the change
     * baseline is whatever initHashCode holds until a caller sets it.
     */
    public ContractorItem() {
        this.requiredPropertyKeys = new ArrayList<>();
    }

    /**
     * Reads each column by name through DBHelper. The stop-list flag is true only for values above
     * zero, so 1 gives true and 0 gives false.
     */
    public ContractorItem(Cursor row, boolean loadRequiredProperty) {
        this.id = DBHelper.readInt(ID, row);
        this.name = DBHelper.readString(NAME, row);
        this.debtLimit = DBHelper.readDouble(DEBT_LIMIT, row);
        this.tradeNetworkId = DBHelper.readInt(TRADE_NETWORK_ID, row);
        this.comment = DBHelper.readString(COMMENT, row);
        this.individualTaxNumber = DBHelper.readString(INDIVIDUAL_TAXPAYER_NUMBER, row);
        this.addressFactId = DBHelper.readInt(ADDRESS_FACT_ID, row);
        this.addressResidenceId = DBHelper.readInt(ADDRESS_RESIDENCE_ID, row);
        this.inStopList = DBHelper.readInt(IN_STOP_LIST, row) > 0;
        // Taken after every hashed field is read; an earlier snapshot would hold the hash of
        // default values and report an unedited item as changed.
        this.setInitHashCode();

        // The key list is outside hashCode, so loading it after the snapshot does not affect
        // isChanged.
        this.requiredPropertyKeys = loadRequiredProperty ?
                TradePointPropertiesAgent.loadRequiredPropertyKeys("contractor") : new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDebtLimit() {
        return debtLimit;
    }

    public void setDebtLimit(double debtLimit) {
        this.debtLimit = debtLimit;
    }

    public boolean isInStopList() {
        return inStopList;
    }

    public void setInStopList(boolean inStopList) {
        this.inStopList = inStopList;
    }

    public int getTradeNetworkId() {
        return tradeNetworkId;
    }

    public void setTradeNetworkId(int tradeNetworkId) {
        this.tradeNetworkId = tradeNetworkId;
    }

    public String getTradeNetworkName() {
        return tradeNetworkName;
    }

    public void setTradeNetworkName(String tradeNetworkName) {
        this.tradeNetworkName = tradeNetworkName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIndividualTaxNumber() {
        return individualTaxNumber;
    }

    public void setIndividualTaxNumber(String individualTaxNumber) {
        this.individualTaxNumber = individualTaxNumber;
    }

    public int getAddressFactId() {
        return addressFactId;
    }

    public void setAddressFactId(int addressFactId) {
        this.addressFactId = addressFactId;
    }

    public int getAddressResidenceId() {
        return addressResidenceId;
    }

    public void setAddressResidenceId(int addressResidenceId) {
        this.addressResidenceId = addressResidenceId;
    }

    public List<String> getRequiredPropertyKeys() {
        return requiredPropertyKeys;
    }

    public void setRequiredPropertyKeys(List<String> requiredPropertyKeys) {
        this.requiredPropertyKeys = requiredPropertyKeys;
    }

    /**
     * Every field except requiredPropertyKeys feeds hashCode. An edit to any of those fields
     * changes the hash and makes this true, while replacing the key list does not.
     */
    @Override
    public boolean isChanged() {
        return initHashCode != hashCode();
    }

    @Override
    public void setInitHashCode() {
        this.initHashCode = this.hashCode();
    }

    public ContentValues extractContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ContractorItem.ID, id);
        contentValues.put(ContractorItem.NAME, name);
        // TextUtils.isEmpty covers null and "", so a missing name writes "" and toLowerCase runs
        // only on a non-empty string. For example, "Acme" becomes "acme".
        contentValues.put(ContractorItem.NAME_LOWER, TextUtils.isEmpty(name) ? "" : name.toLowerCase());
        contentValues.put(ContractorItem.DEBT_LIMIT, debtLimit);
        contentValues.put(ContractorItem.TRADE_NETWORK_ID, tradeNetworkId);
        contentValues.put(ContractorItem.COMMENT, comment);
        contentValues.put(ContractorItem.INDIVIDUAL_TAXPAYER_NUMBER, individualTaxNumber);
        contentValues.put(ContractorItem.ADDRESS_FACT_ID, addressFactId);
        contentValues.put(ContractorItem.ADDRESS_RESIDENCE_ID, addressResidenceId);
        // Stored from the boolean. The cursor constructor reads it back as an int and treats any
        // value above zero as true.
        contentValues.put(ContractorItem.IN_STOP_LIST, inStopList);
        return contentValues;
    }

    @Override
    public boolean save() {
        ContractorAgent.saveContractor(this);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContractorItem that = (ContractorItem) o;

        if (id != that.id) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.debtLimit, debtLimit) != 0) return false;
        if (inStopList != that.inStopList) return false;
        if (tradeNetworkId != that.tradeNetworkId) return false;
        if (addressFactId != that.addressFactId) return false;
        if (addressResidenceId != that.addressResidenceId) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (individualTaxNumber != null ? !individualTaxNumber.equals(that.individualTaxNumber) : that.individualTaxNumber != null)
            return false;
        if (tradeNetworkName != null ? !tradeNetworkName.equals(that.tradeNetworkName) : that.tradeNetworkName != null)
            return false;
        return comment != null ? comment.equals(that.comment) : that.comment == null;

    }

    /**
     * Uses the multiply-by-31 fold, with int overflow wrapping. For example, id 5 and a null name
     * give 5, then 31*5+0 = 155. debtLimit is then folded in as the XOR of its high and low 32
     * bits, which is 0 for a limit of 0.0.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        temp = Double.doubleToLongBits(debtLimit);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (inStopList ? 1 : 0);
        result = 31 * result + tradeNetworkId;
        result = 31 * result + (tradeNetworkName != null ? tradeNetworkName.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (individualTaxNumber != null ? individualTaxNumber.hashCode() : 0);
        result = 31 * result + addressFactId;
        result = 31 * result + addressResidenceId;
        return result;
    }
}
