/*
 * Maps one database row about a contract onto a plain data object with getters and setters. The
 * cursor constructor reads each column named by the public constants, so the row the cursor points
 * at must carry all of them. The no-argument constructor leaves every field at its Java default,
 * to be filled through setters. The constants also serve as column names for other code that
 * queries this data.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.util.Date;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class Contract {
    public static final String ID = "_id";
    /**
     * The contract number is read from the column "number" and the contractor's display name from
     * "name", so these constants differ from the fields they fill.
     */
    public static final String CONTRACT_ID = "number";
    public static final String CONTRACTOR_ID = "contractor_id";
    public static final String CONTRACTOR_NAME = "name";
    public static final String DELAY = "delay";
    public static final String DISCOUNT = "discount";
    public static final String END_DATE = "end_date";
    public static final String COMMENT = "comment";
    public static final String NAMEORG = "name_org";
    
	private int id;
    private int contractorId;
    private String number;
    private String name;
    private Date endDate;
    private int discount;
    private int delay;
    private String comment;
    private String nameOrg;    

	private List<Contract> _contracts;
	
    public String getComment() {
		return comment;
	}

	public int getContractorId() {
		return contractorId;
	}

	public <E> List getContracts() {
		return null;
	}

	public int getDelay() {
		return delay;
	}

	public int getDiscount() {
		return discount;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNameOrg() {
		return nameOrg;
	}

	public String getNumber() {
		return number;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContractorId(int contractorId) {
		this.contractorId = contractorId;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameOrg(String nameOrg) {
		this.nameOrg = nameOrg;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Contract(Cursor cursor) {
    	this.id = DBHelper.readInt(ID, cursor);
    	this.contractorId = DBHelper.readInt(CONTRACTOR_ID, cursor);
    	this.number = DBHelper.readString(CONTRACT_ID, cursor);
    	this.name = DBHelper.readString(CONTRACTOR_NAME, cursor);
        // The end date is stored as a count of seconds, read as an int and converted by
        // DateHelper.fromSeconds.
        this.endDate = DateHelper.fromSeconds(DBHelper.readInt(END_DATE, cursor));
    	this.discount = DBHelper.readInt(DISCOUNT, cursor);
    	this.delay = DBHelper.readInt(DELAY, cursor);
    	this.comment = DBHelper.readString(COMMENT, cursor);
    	this.nameOrg = DBHelper.readString(NAMEORG, cursor);
    }
    
    /**
     * Leaves ids and amounts at zero, and strings and the date at null, until they are set.
     */
    public Contract() {    	
    }    
}
