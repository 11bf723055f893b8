/*
 * One equipment line of an equipment order, stored in equipment_orders_equipment and identified by
 * order id, equipment id and storage id together. A line is either built empty with zero
 * quantities or read from a joined cursor row. save inserts a row, and delete and equals both use
 * the same three ids.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.order;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * ТО "Позиция заявки на оборудование"
 */
public final class EquipmentOrderRequestedListItem extends OrderRequestedListItem {
	public static final String CONTENT_URI = "equipment_orders_equipment";

	// Конструктор нового item-а
	public EquipmentOrderRequestedListItem() {
		// All three quantities start at zero, so isValid returns false until a nonzero request is
		// set.
		rest = virtualRest = request = BigDecimal.ZERO;
	}

	// Конструктор item-а из курсора
	public EquipmentOrderRequestedListItem(Cursor cursor) {
		catalogId = DBHelper.readInt(CATALOG_ID_EQUIPMENT, cursor);
		orderId = DBHelper.readInt(ORDER_ID_EQUIPMENT, cursor);
		storageId = DBHelper.readInt(STORAGE_ID, cursor);
		catalogName = DBHelper.readString(CATALOG_NAME, cursor);
		marking = DBHelper.readString(CATALOG_MARKING, cursor);
		storageName = DBHelper.readString(STORAGE_NAME, cursor);
		unitName = DBHelper.readString(ORDER_UNIT_NAME, cursor);
		request = DBHelper.readDecimal(cursor, REQUEST, 3);
		virtualRest = DBHelper.readDecimal(cursor, VIRTUAL_REST, 3);
		rest = DBHelper.readDecimal(cursor, VIRTUAL_REST, 3);
		photoPath = DBHelper.readString(PHOTO_PATH, cursor);
		// Any nonzero request read from the row marks the line as requested. A request of 0.000
		// leaves it false.
		isRequested = !NumberHelper.isZeroOrNull(request);
		isDir = DBHelper.readInt(IS_DIRECTORY, cursor) > 0;
		brand = DBHelper.readString(BRAND, cursor);
		barcode = DBHelper.readString(BARCODE, cursor);
	}

	@Override
	public boolean delete() {
		return AppDBHelper.getInstance()
				.tryDeleteRows(CONTENT_URI, "equipment_order_id = ? AND equipment_id = ? AND storage_id = ? ",
						new String[]{String.valueOf(getOrderId()), String.valueOf(getCatalogId()),
								String.valueOf(getStorageId())});
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof EquipmentOrderRequestedListItem) {
			EquipmentOrderRequestedListItem requestedListItem = (EquipmentOrderRequestedListItem) o;
			// Quantities and names are ignored: two lines with the same order, equipment and
			// storage ids are equal even if their requests differ.
			return orderId == requestedListItem.getOrderId()
				   && catalogId == requestedListItem.getCatalogId()
				   && storageId == requestedListItem.getStorageId();
		} else {
			return false;
		}
	}

	@Override
	public ContentValues extractContentValues() {
		ContentValues values = new ContentValues();
		values.put(ORDER_ID_EQUIPMENT, orderId);
		values.put(CATALOG_ID_EQUIPMENT, catalogId);
		values.put(STORAGE_ID, storageId);
		// intValue keeps only the integer part, so a request of 2.750 is stored as 2.
		values.put(REQUEST, request.intValue());
		return values;
	}

	@Override
	public boolean isValid() {
		return !NumberHelper.isZeroOrNull(request);
	}

	@Override
	public boolean save() {
		// Each call inserts a new row rather than updating an existing one for the same three ids.
		return AppDBHelper.getInstance().insertRow(CONTENT_URI, extractContentValues());
	}
}
