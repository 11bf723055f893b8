/*
 * Holds one equipment line of a refund request, a row of the "equipment_refundments_equipment"
 * table that ties an equipment id to a request and, optionally, to the sale or order line it is
 * returned against. The cursor constructor turns the request quantities into flags: the line is
 * marked requested when its own request is non-zero, and it is marked as having sale or order
 * requests from the request_by_sale and request_by_order columns. save only inserts rows. delete
 * matches a row on refundment, equipment, order line, sale line and storage, while equals compares
 * only the first four.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * <p>
 * Класс загрузки данных о возврате для визита
 */
public final class EquipmentRefundmentRequestedListItem extends RefundmentRequestedListItem
{
	public static final String CONTENT_URI = "equipment_refundments_equipment";

	/**
	 * <p>
	 * Конструктор из запроса в БД
	 */
	public EquipmentRefundmentRequestedListItem(Cursor query)
	{
		catalogId = DBHelper.readInt("equipment_id", query);
		saleCatalogId = DBHelper.readInt("equipment_sales_equipment_id", query);
		orderCatalogId = DBHelper.readInt("equipment_orders_equipment_id", query);
		refundmentId = DBHelper.readInt("equipment_refundment_id", query);
		storageId = DBHelper.readInt("storage_id", query);
		catalogName = DBHelper.readString("c_name", query);
		storageName = DBHelper.readString("storage_name", query);
		unitName = DBHelper.readString("unit_name", query);
		marking = DBHelper.readString("c_marking", query);
		// Quantities are read at scale 3, so a stored 1.5 comes back as 1.500.
		request = DBHelper.readDecimal(query, "request", 3);
		photoPath = DBHelper.readString("photo_path", query);
		// A null or zero request counts as not requested, the same test that isValid applies.
		isRequested = !NumberHelper.isZeroOrNull(request);
		// Any positive is_dir value marks the row as a directory entry rather than a single piece
		// of equipment.
		isDir = DBHelper.readInt("is_dir", query) > 0;
		hasRequestBySale = !NumberHelper.isZeroOrNull(DBHelper.readDecimal(query, "request_by_sale", 3));
		hasRequestByOrder = !NumberHelper.isZeroOrNull(DBHelper.readDecimal(query, "request_by_order", 3));
	}

	public EquipmentRefundmentRequestedListItem()
	{
		// Only request gets a value here, because extractContentValues and isValid both read it;
		// every id field stays 0, which extractContentValues writes as base_type "none".
		request = BigDecimal.ZERO;
	}

	@Override
	public boolean delete()
	{
		// All five key columns must match, so a line stored with a different storage_id is left
		// untouched even when equals would call the two items equal.
		return AppDBHelper.getInstance().tryDeleteRows(CONTENT_URI, "equipment_refundment_id = ? AND equipment_id = ? AND equipment_orders_equipment_id = ? AND equipment_sales_equipment_id = ? AND storage_id = ? ", new String[]{String.valueOf(getRefundmentId()), String.valueOf(getCatalogId()), String.valueOf(getOrderCatalogId()), String.valueOf(getSaleCatalogId()), String.valueOf(getStorageId())});
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof EquipmentRefundmentRequestedListItem)
		{
			EquipmentRefundmentRequestedListItem item = ((EquipmentRefundmentRequestedListItem) o);
			// Two items are equal when they point at the same request, equipment, sale line and
			// order line, whatever their storage or quantity.
			return refundmentId == item.getRefundmentId() && catalogId == item.getCatalogId() && getSaleCatalogId() == item.getSaleCatalogId() && getOrderCatalogId() == item.getOrderCatalogId();
		} else
			return false;
	}

	@Override
	public ContentValues extractContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("equipment_refundment_id", refundmentId);
		contentValues.put("equipment_orders_equipment_id", orderCatalogId);
		contentValues.put("equipment_sales_equipment_id", saleCatalogId);
		contentValues.put("equipment_id", catalogId);
		// The quantity is written as a double, so the scale-3 BigDecimal loses its exact decimal
		// form in the table.
		contentValues.put("request", request.doubleValue());
		// A sale line takes precedence over an order line: with saleCatalogId 12 and
		// orderCatalogId 7 the row gets base_type "sale", and only when both ids are 0 or less
		// does it get "none".
		if (saleCatalogId > 0)
			contentValues.put("base_type", "sale");
		else if (orderCatalogId > 0)
			contentValues.put("base_type", "order");
		else
			contentValues.put("base_type", "none");
		return contentValues;
	}

	@Override
	public boolean isValid()
	{
		// A line is worth saving only when its request is non-zero and not null.
		return !NumberHelper.isZeroOrNull(request);
	}

	@Override
	public boolean save()
	{
		// Always a plain insert with no update path, and storage_id is not among the written
		// columns.
		return AppDBHelper.getInstance().insertRow(CONTENT_URI, extractContentValues());
	}
}
