/*
 * Models a trade point's postal address, loaded from a database row or filled from a JSON object.
 * It tracks edits by comparing its current hash with the one taken after loading, and writes
 * itself back as a row marked unsent. Saving builds the row through extractContentValues, which
 * also regenerates the formatted address text from the parts and the house, building and flat
 * labels. The required property keys are loaded for the same table name that is used for writing.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;

@SuppressWarnings("PMD.BooleanInversion")
public final class AddressItem extends TradePointProfileItem {

	/**
	 * ADDRESS through REGION_4_LEVEL are column names read by the Cursor constructor and written
	 * again by extractContentValues.
	 */
	public static final String ADDRESS = "address";
	public static final String POST_CODE = "postcode";
	public static final String STREET = "street";
	public static final String HOUSE = "house";
	public static final String BUILDING = "building";
	public static final String FLAT = "flat";

	public static final String ID = "id";
	public static final String REGION_1_LEVEL = "reg1_id";
	public static final String REGION_2_LEVEL = "reg2_id";
	public static final String REGION_3_LEVEL = "reg3_id";
	public static final String REGION_4_LEVEL = "reg4_id";

	/**
	 * Label columns, read back for stored addresses and written with every row by
	 * extractContentValues.
	 */
	public static final String HOUSE_LABEL = "house_label";
	public static final String BUILDING_LABEL = "building_label";
	public static final String FLAT_LABEL = "flat_label";

	/**
	 * Keys read by parseJSON: RG_ADDRESS holds a nested object carrying the city, road and house
	 * number.
	 */
	public static final String RG_ADDRESS = "address";
	public static final String RG_CITY = "city";
	public static final String RG_STREET = "road";
	public static final String RG_HOUSE = "house_number";

	public static final String ADDRESS_LOWER = "address_lower";
	/**
	 * Used as the table name for replaceRow and for loading the required property keys.
	 */
	public static final String CONTENT_URI = "address";

	private int id;
	private String address;
	private String postCode;
	private int region1Id;
	private int region2Id;
	private int region3Id;
	private int region4Id;
	private String street;
	private String house;
	private String building;
	private String flat;
	private List<String> requiredPropertyKeys;

	public AddressItem() {
		this.requiredPropertyKeys = new ArrayList<>();
	}

	/**
	 * Reads each column with DBHelper; the initial hash is taken once the address fields are set,
	 * so isChanged reports edits made after loading.
	 */
	public AddressItem(Cursor cursor) {
		id = DBHelper.readInt(ID, cursor);
		address = DBHelper.readString(ADDRESS, cursor);
		postCode = DBHelper.readString(POST_CODE, cursor);
		region1Id = DBHelper.readInt(REGION_1_LEVEL, cursor);
		region2Id = DBHelper.readInt(REGION_2_LEVEL, cursor);
		region3Id = DBHelper.readInt(REGION_3_LEVEL, cursor);
		region4Id = DBHelper.readInt(REGION_4_LEVEL, cursor);
		street = DBHelper.readString(STREET, cursor);
		house = DBHelper.readString(HOUSE, cursor);
		building = DBHelper.readString(BUILDING, cursor);
		flat = DBHelper.readString(FLAT, cursor);
		setInitHashCode();
		// Loading the keys after the hash is taken does not affect change tracking, because
		// hashCode leaves the keys out.
		requiredPropertyKeys = TradePointPropertiesAgent
				.loadRequiredPropertyKeys(CONTENT_URI);
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null || AddressItem.class != other.getClass())
			return false;
		AddressItem item = (AddressItem) other;
		// Unlike hashCode, equality also compares the required property keys.
		return !(id != item.id
				|| region1Id != item.region1Id
				|| region2Id != item.region2Id
				|| region3Id != item.region3Id
				|| region4Id != item.region4Id
				|| !address.equals(item.address)
				|| !postCode.equals(item.postCode)
				|| !street.equals(item.street)
				|| !house.equals(item.house)
				|| !flat.equals(item.flat)
				|| !building.equals(item.building)
				|| !requiredPropertyKeys.equals(item.requiredPropertyKeys));
	}

	/**
	 * @return ContentValues Возвращает данные с формы во вспомогательном виде для
	 *         промежуточного хранения их в виде объекта для дальнейшего разбора (в частности, для записи в БД).
	 */
	public ContentValues extractContentValues() {
		// An id of zero or below means there is no stored row yet, so the default labels come from
		// string resources; otherwise the labels already stored for this address are reused.
		String houseLabel = getId() <= 0 ? App.context.getResources().getString(R.string.address_house_label_default)
				: AddressAgent.getAddressColumn(getId(), HOUSE_LABEL);
		String buildingLabel = getId() <= 0 ? App.context.getResources().getString(R.string.address_building_label_default)
				: AddressAgent.getAddressColumn(getId(), BUILDING_LABEL);
		String flatLabel = getId() <= 0 ? App.context.getResources().getString(R.string.address_flat_label_default)
				: AddressAgent.getAddressColumn(getId(), FLAT_LABEL);
		ContentValues result = new ContentValues();
		result.put(ID, id);
		result.put(POST_CODE, postCode);
		result.put(REGION_1_LEVEL, region1Id);
		result.put(REGION_2_LEVEL, region2Id);
		result.put(REGION_3_LEVEL, region3Id);
		result.put(REGION_4_LEVEL, region4Id);
		result.put(STREET, street);
		result.put(HOUSE, house);
		result.put(BUILDING, building);
		result.put(FLAT, flat);
		// Formatting overwrites the address field itself, so calling this method also changes
		// getAddress and the hash used by isChanged.
		address = AddressAgent.formatAddress(this, houseLabel, buildingLabel, flatLabel);
		result.put(ADDRESS, address);
		// An empty string when the formatted address is null or empty, otherwise its lower-case
		// copy.
		result.put(ADDRESS_LOWER, TextUtils.isEmpty(address) ? "" : address.toLowerCase());
		result.put(HOUSE_LABEL, houseLabel);
		result.put(BUILDING_LABEL, buildingLabel);
		result.put(FLAT_LABEL, flatLabel);
		return result;
	}

	public String getAddress() {
		return address;
	}

	public String getBuilding() {
		return building;
	}

	public String getFlat() {
		return flat;
	}

	public String getHouse() {
		return house;
	}

	public int getId() {
		return id;
	}

	public String getPostCode() {
		return postCode;
	}

	public int getRegion1Id() {
		return region1Id;
	}

	public int getRegion2Id() {
		return region2Id;
	}

	public int getRegion3Id() {
		return region3Id;
	}

	public int getRegion4Id() {
		return region4Id;
	}

	public List<String> getRequiredPropertyKeys() {
		return requiredPropertyKeys;
	}

	public String getStreet() {
		return street;
	}

	@Override
	public int hashCode() {
		// Uses the same 31-multiplier scheme over the id, text fields and regions; the required
		// property keys are not part of it.
		int result = id;
		result = address.hashCode() + result * 31;
		result = postCode.hashCode() + result * 31;
		result = region1Id + result * 31;
		result = region2Id + result * 31;
		result = region3Id + result * 31;
		result = region4Id + result * 31;
		result = street.hashCode() + result * 31;
		result = house.hashCode() + result * 31;
		result = flat.hashCode() + result * 31;
		result = building.hashCode() + result * 31;
		return result;
	}

	@Override
	public boolean isChanged() {
		// A field covered by hashCode that differs from the value captured by setInitHashCode
		// counts as a change.
		return initHashCode != hashCode();
	}

	/**
	 * Разбирает набор данных в формате JSON
	 * и помещает результаты разбора в атрибуты объекта
	 *
	 * @param json Данные в формате JSON
	 * @return true Если разбор выполнен успешно
	 */
	public boolean parseJSON(JSONObject json) {
		boolean result = false;
		if (json != null && json.has(RG_ADDRESS)) {
			JSONObject jsonAddress;
			try {
				jsonAddress = json.getJSONObject(RG_ADDRESS);
				// The city name is resolved to a region id and then to its hierarchy. An empty
				// hierarchy leaves all region ids as they were, and region 4 is never set here.
				ArrayList<Integer> region = AddressAgent.getRegionHierarchy(AddressAgent
						.findRegionIdByName(jsonAddress.getString(RG_CITY)));
				if (region.size() > 0) {
					region1Id = region.get(0);
					region2Id = region.get(1);
					region3Id = region.get(2);
				}
				// A missing road or house number key throws and the method returns false, but
				// region ids assigned above stay changed.
				street = jsonAddress.getString(RG_STREET);
				house = jsonAddress.getString(RG_HOUSE);
				result = true;
			} catch (JSONException e) {
				// Ничего не делаем, сразу выйдя с результатом false.
			}
		}
		return result;
	}

	@Override
	public boolean save() {
		// The trade point being edited in TradePointProfile, if there is one, is pointed at this
		// address id before the row is written.
		TradePointItem tradePoint = TradePointProfile.tradePoint;
		if (tradePoint != null) {
			tradePoint.setAddressId(getId());
		}
		ContentValues addressValues = extractContentValues();
		// Marks the row unsent. A negative id also gets a fresh exchange id, while id 0 gets
		// default labels but no exchange id.
		addressValues.put("is_unsent", 1);
		if (getId() < 0) {
			addressValues.put("unique_id",
					ExchangeHelper.generateExchangeId());
		}
		// Returns whatever replaceRow reports for writing the row into the address table.
		return AppDBHelper.getInstance().replaceRow(CONTENT_URI,
				addressValues);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void setInitHashCode() {
		this.initHashCode = hashCode();
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setRegion1Id(int region1Id) {
		this.region1Id = region1Id;
	}

	public void setRegion2Id(int region2Id) {
		this.region2Id = region2Id;
	}

	public void setRegion3Id(int region3Id) {
		this.region3Id = region3Id;
	}

	public void setRegion4Id(int region4Id) {
		this.region4Id = region4Id;
	}

	public void setRequiredPropertyKeys(List<String> requiredPropertyKeys) {
		this.requiredPropertyKeys = requiredPropertyKeys;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
