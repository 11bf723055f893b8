/*
 * Holds one additional property of a trade point: its identifying numbers, presentation settings
 * and an editable value. The value given at construction is kept apart as the initial value, and
 * isChanged compares against it, while equals matches only the identifying numbers.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.text.TextUtils;

import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;

public final class AdditionalPropertyListItem extends TradePointProfileItem {

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String REQUIRED = "required";
	public static final String VALUE = "value";
	public static final String OPTIONS = "options";
	public static final String DISPLAY_IN_MOBILE = "display_in_mobile";
	public static final String PRIORITY = "priority";

	private int id;
	private String name;
	private int type;
	private boolean isRequired;
	private String initValue;
	private String value;
	private int view;
	private String viewType;
	private int tradePointId;
	private boolean displayOnMobile;
	private int priority;

	public AdditionalPropertyListItem(int id, String name, int type,
			int required, String value, int view, String options,
			int tradePointId, int displayOnMobile, int priority) {
		this.id = id;
		this.name = name;
		this.type = type;
		// Only exactly 1 marks the property required, whereas any positive display flag enables
		// mobile display; for example required 2 gives false but displayOnMobile 2 gives true.
		isRequired = required == 1;
		// The initial copy is never reassigned after construction, so setValue changes only value
		// and isChanged sees the difference.
		initValue = value;
		this.value = value;
		this.view = view;
		viewType = options;
		this.tradePointId = tradePointId;
		this.displayOnMobile = displayOnMobile > 0;
		this.priority = priority;
		setInitHashCode();
	}

	public boolean equals(Object other) {
		boolean result = false;
		// Two items match when id, trade point and type agree, even if name, value or flags
		// differ.
		if (other instanceof AdditionalPropertyListItem) {
			AdditionalPropertyListItem item = (AdditionalPropertyListItem) other;
			result = id == item.id
					&& tradePointId == item.tradePointId
					&& type == item.type;
		}
		return result;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}

	public int getTradePointId() {
		return tradePointId;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public int getView() {
		return view;
	}

	public String getViewType() {
		return viewType;
	}

	@Override
	public int hashCode() {
		// Combines id, name, type, the required flag, value and trade point with the usual 31
		// multiplier; view, view type, display flag and priority do not affect it. For id 2, a
		// null name and type 1, the steps give 0 + 2*31 = 62, then 1 + 62*31 = 1923.
		int result;
		result = id;
		result = (name != null ? name.hashCode() : 0) + result * 31;
		result = type + result * 31;
		result = (isRequired ? 1 : 0) + result * 31;
		result = (value != null ? value.hashCode() : 0) + result * 31;
		result = tradePointId + result * 31;
		return result;
	}

	@Override
	public boolean isChanged() {
		// Null and empty count as the same: the value has changed only when at least one side is
		// non-empty and either one side is empty or the texts differ. Initial "5" to "" is a
		// change, null to "" is not, and "5" to "5" is not.
		return ((!TextUtils.isEmpty(initValue)) || (!TextUtils.isEmpty(value)))
                && ((TextUtils.isEmpty(initValue)) || (TextUtils.isEmpty(value)) || (!initValue
                .equals(value)));
	}

	public boolean isDisplayOnMobile() {
		return displayOnMobile;
	}

	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public boolean save() {
		return false;
	}

	public void setDisplayOnMobile(boolean displayOnMobile) {
		this.displayOnMobile = displayOnMobile;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void setInitHashCode() {
		initHashCode = hashCode();
	}

	public void setIsRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTradePointId(int tradePointId) {
		this.tradePointId = tradePointId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setView(int view) {
		this.view = view;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

}
