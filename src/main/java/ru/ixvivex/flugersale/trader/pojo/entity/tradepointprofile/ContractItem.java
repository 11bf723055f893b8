/*
 * Holds one contract of a trade point profile and moves it between a database cursor row, editable
 * fields and a ContentValues row for writing. The cursor constructor copies each column into a
 * field and then snapshots hashCode through setInitHashCode. isChanged later compares the current
 * hash with that snapshot, so only fields that feed hashCode count as edits. save builds the row
 * with extractContentValues, flags it unsent, adds a generated unique id for device-created items
 * and passes it to AppDBHelper.insertOrUpdate. Required and displayed property key lists come from
 * TradePointPropertiesAgent under the "contract" group.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;

public final class ContractItem extends TradePointProfileItem {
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
    public static final String END_DATE = "end_date";
    public static final String DELAY = "delay";
    public static final String DISCOUNT = "discount";
    public static final String RESPONSIBILITY_ZONE = "responsibility_zone";
    public static final String SALES_CHANNEL = "sales_channel";
    public static final String MAIN_CONTRACT = "main_contract";
    public static final String PRODUCT_DIRECTION = "product_direction";
    public static final String IN_STOP_LIST = "in_stop_list";
    /**
     * This constant names the same column as COMMENT. The cursor constructor therefore fills
     * comment and contractComment from one column, and in extractContentValues the later put of
     * contractComment replaces the comment value.
     */
    public static final String CONTRACT_COMMENT = "comment";
    /**
     * Only save writes this column, and only for items with a negative id. The cursor constructor
     * does not read it.
     */
    public static final String UNIQUE_ID = "unique_id";
    /**
     * Passed as the first argument of insertOrUpdate in save.
     */
    public static final String CONTENT_URI = "contracts";
    /**
     * Not read from the cursor and not written to the row, yet it feeds equals and hashCode.
     * Setting a new value after the snapshot therefore makes isChanged return true.
     */
    protected String tradeNetworkName;
    /**
     * Never null after any constructor: it is an empty list when loading was not requested.
     */
    private List<String> requiredPropertyKeys;
    /**
     * Only the cursor constructor loads this list. Items built by the other two constructors hold
     * null here until setDisplayInMobile is called.
     */
    private List<String> displayInMobile;
    private List<ContactItem> contactItems;
    protected int id;
    protected String name;
    protected String number;
    protected double debtLimit;
    protected int tradeNetworkId;
    protected String comment;
    protected String individualTaxNumber;
    protected int addressFactId;
    protected int addressResidenceId;
    /**
     * Boxed, so a null here reaches extractContentValues and is written as a null column value.
     */
    protected Integer dateEnd;
    protected Integer paymentDelay;
    protected Integer discount;
    protected String responsibilityZone;
    protected String salesChannel;
    protected int mainContract;
    protected String productDirection;
    protected boolean inStopList;
    protected String contractComment;

    /**
     * Leaves every field at its default (id 0, strings null) and does not call setInitHashCode.
     * The change baseline stays whatever initHashCode held until a caller sets it.
     */
    public ContractItem() {
        this.requiredPropertyKeys = new ArrayList<>();
    }

    /**
     * Reads each column by name through DBHelper. The stop-list value counts as true only when it
     * is above zero, so 1 gives true and 0 or a negative gives false.
     */
    public ContractItem(Cursor row, boolean loadRequiredProperty) {
        this.id = DBHelper.readInt(ID, row);
        this.name = DBHelper.readString(NAME, row);
        this.number = DBHelper.readString(NUMBER, row);
        this.debtLimit = DBHelper.readDouble(DEBT_LIMIT, row);
        this.tradeNetworkId = DBHelper.readInt(TRADE_NETWORK_ID, row);
        this.comment = DBHelper.readString(COMMENT, row);
        this.individualTaxNumber = DBHelper.readString(INDIVIDUAL_TAXPAYER_NUMBER, row);
        this.dateEnd = DBHelper.readInt(END_DATE, row);
        this.contractComment = DBHelper.readString(CONTRACT_COMMENT, row);
        this.paymentDelay = DBHelper.readInt(DELAY, row);
        this.discount = DBHelper.readInt(DISCOUNT, row);
        this.responsibilityZone = DBHelper.readString(RESPONSIBILITY_ZONE, row);
        this.productDirection = DBHelper.readString(PRODUCT_DIRECTION, row);
        this.salesChannel = DBHelper.readString(SALES_CHANNEL, row);
        this.mainContract = DBHelper.readInt(MAIN_CONTRACT, row);
        this.addressFactId = DBHelper.readInt(ADDRESS_FACT_ID, row);
        this.addressResidenceId = DBHelper.readInt(ADDRESS_RESIDENCE_ID, row);
        this.inStopList = DBHelper.readInt(IN_STOP_LIST, row) > 0;
        // The snapshot is taken after every hashed field is set. Taking it earlier would record
        // the hash of default values and make isChanged true for an item nobody edited.
        this.setInitHashCode();

        // Property keys are not part of hashCode, so loading them after the snapshot leaves
        // isChanged unaffected.
        this.requiredPropertyKeys = loadRequiredProperty ?
                TradePointPropertiesAgent.loadRequiredPropertyKeys("contract") : new ArrayList<>();
        this.displayInMobile = TradePointPropertiesAgent.loadDisplayedPropertyKeys("contract");
    }

    /**
     * Builds a partial item with only id, salesChannel and productDirection set. Neither
     * salesChannel nor productDirection feeds hashCode, so the snapshot reflects the id and
     * default values only.
     */
    public ContractItem(int id, String salesChannel, String productDirection, boolean loadRequiredProperty) {
        this.id = id;
        this.salesChannel = salesChannel;
        this.productDirection = productDirection;
        this.setInitHashCode();
        this.requiredPropertyKeys = loadRequiredProperty ?
                TradePointPropertiesAgent.loadRequiredPropertyKeys("contract") : new ArrayList<>();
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

    /**
     * Also sets contractComment, keeping the two fields in step because they share one column.
     * setContractComment alone leaves comment untouched.
     */
    public void setComment(String comment) {
        this.comment = comment;
        this.contractComment = comment;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String getProductDirection() {
        return productDirection;
    }

    public void setProductDirection(String productDirection) {
        this.productDirection = productDirection;
    }

    public int getMainContract() {
        return mainContract;
    }

    public void setMainContract(int mainContract) {
        this.mainContract = mainContract;
    }

    public String getResponsibilityZone() {
        return responsibilityZone;
    }

    public void setResponsibilityZone(String responsibilityZone) {
        this.responsibilityZone = responsibilityZone;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getPaymentDelay() {
        return paymentDelay;
    }

    public void setPaymentDelay(Integer paymentDelay) {
        this.paymentDelay = paymentDelay;
    }

    public Integer getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Integer dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getContractComment() {
        return contractComment;
    }

    /**
     * Changes only contractComment, which is not in hashCode, so this edit alone leaves isChanged
     * false. extractContentValues still writes it to the comment column.
     */
    public void setContractComment(String contractComment) {
        this.contractComment = contractComment;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this item.
     */
    public List<String> getRequiredPropertyKeys() {
        return requiredPropertyKeys;
    }

    public void setRequiredPropertyKeys(List<String> requiredPropertyKeys) {
        this.requiredPropertyKeys = requiredPropertyKeys;
    }

    public List<String> getDisplayInMobile() {
        return displayInMobile;
    }

    public void setDisplayInMobile(List<String> displayInMobile) {
        this.displayInMobile = displayInMobile;
    }

    /**
     * True when the current hash differs from the last snapshot. Only id, name, debtLimit,
     * inStopList, tradeNetworkId, tradeNetworkName, comment, individualTaxNumber and the two
     * address ids feed the hash. Edits limited to number, dateEnd, paymentDelay, discount,
     * responsibilityZone, salesChannel, mainContract, productDirection or contractComment leave it
     * false.
     */
    @Override
    public boolean isChanged() {
        return initHashCode != hashCode();
    }

    @Override
    public void setInitHashCode() {
        // Resets the baseline that isChanged compares against to the current field values.
        this.initHashCode = this.hashCode();
    }

    /**
     * Column values for a full row write. The id is included, so the write targets the row with
     * that id.
     */
    public ContentValues extractContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ContractItem.ID, id);
        contentValues.put(ContractItem.NAME, name);
        contentValues.put(ContractItem.NUMBER, number);
        // TextUtils.isEmpty covers both null and "", so a missing name writes "" and toLowerCase
        // is only called on a non-empty string. For example, "Acme" is written as "acme".
        contentValues.put(ContractItem.NAME_LOWER, TextUtils.isEmpty(name) ? "" : name.toLowerCase());
        contentValues.put(ContractItem.DEBT_LIMIT, debtLimit);
        contentValues.put(ContractItem.TRADE_NETWORK_ID, tradeNetworkId);
        contentValues.put(ContractItem.COMMENT, comment);
        contentValues.put(ContractItem.INDIVIDUAL_TAXPAYER_NUMBER, individualTaxNumber);
        contentValues.put(ContractItem.END_DATE, dateEnd);
        // Uses the same key as the COMMENT put above, so the stored comment column ends up holding
        // contractComment.
        contentValues.put(ContractItem.CONTRACT_COMMENT, contractComment);
        contentValues.put(ContractItem.DELAY, paymentDelay);
        contentValues.put(ContractItem.DISCOUNT, discount);
        contentValues.put(ContractItem.RESPONSIBILITY_ZONE, responsibilityZone);
        contentValues.put(ContractItem.SALES_CHANNEL, salesChannel);
        contentValues.put(ContractItem.MAIN_CONTRACT, mainContract);
        contentValues.put(ContractItem.PRODUCT_DIRECTION, productDirection);
        contentValues.put(ContractItem.ADDRESS_FACT_ID, addressFactId);
        contentValues.put(ContractItem.ADDRESS_RESIDENCE_ID, addressResidenceId);
        // Stored from the boolean. The cursor constructor reads it back as an int and treats any
        // value above zero as true.
        contentValues.put(ContractItem.IN_STOP_LIST, inStopList);
        return contentValues;
    }

    /**
     * Updates the row (or inserts it) and marks it unsent so it is picked up by the next exchange;
     * the columns it doesn't hold (contractor_id, is_deleted) stay. Always returns true.
     */
    @Override
    public boolean save() {
        ContentValues contentValues = this.extractContentValues();
        contentValues.put(CustomPropertyItem.IS_UNSENT, 1);
        // A negative id marks an item created on the device; it also gets a generated exchange id.
        // Items with id zero or above keep their existing unique_id column.
        if (this.getId() < 0)
            contentValues.put(UNIQUE_ID, ExchangeHelper.generateExchangeId());
        // The selection matches on this item's id, which is the same value extractContentValues
        // put into the row.
        AppDBHelper.getInstance().insertOrUpdate(CONTENT_URI, "id = ?", new String[]{String.valueOf(id)}, contentValues);
        return true;
    }

    /**
     * Compares every hashed field plus responsibilityZone. Because hashCode uses a subset of these
     * fields, two items equal here always have equal hash codes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContractItem that = (ContractItem) o;

        if (id != that.id) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.debtLimit, debtLimit) != 0) return false;
        if (inStopList != that.inStopList) return false;
        if (tradeNetworkId != that.tradeNetworkId) return false;
        if (addressFactId != that.addressFactId) return false;
        if (addressResidenceId != that.addressResidenceId) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (responsibilityZone != null ? !responsibilityZone.equals(that.responsibilityZone) : that.responsibilityZone != null)
            return false;
        if (individualTaxNumber != null ? !individualTaxNumber.equals(that.individualTaxNumber) : that.individualTaxNumber != null)
            return false;
        if (tradeNetworkName != null ? !tradeNetworkName.equals(that.tradeNetworkName) : that.tradeNetworkName != null)
            return false;
        return comment != null ? comment.equals(that.comment) : that.comment == null;

    }

    /**
     * Uses the multiply-by-31 fold, with int overflow wrapping as Java defines. For example, id 5
     * and a null name give 5, then 31*5+0 = 155, before debtLimit is mixed in.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        temp = Double.doubleToLongBits(debtLimit);
        // Folds the 64-bit pattern of debtLimit into 32 bits by XOR of its high and low halves. A
        // limit of 0.0 has all-zero bits and adds nothing beyond the multiply.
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
