/*
 * Holds one product refund request, a header row in the "refundments" table, with the same fields
 * and save rules as the equipment request plus a refund type. A newly built request takes a
 * negative id below the table's minimum and, unless the setting that disables default return types
 * is on, picks a refund type; a request loaded from a cursor takes every field from the row. Both
 * constructors end by calling setInitHashCode, so isChanged reports edits made after creation or
 * loading; it first recounts the linked refundment_products rows so the item count is current when
 * the hash is compared.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class ProductRefundmentRequestItem extends RefundmentRequestItem
{
	public static final String CONTENT_URI = "refundments";

	/**
	 * <p>
	 *   Конструктор для создания новой возвратной заявки
	 * <p>
	 *   ID генерируется как минимальный - 1
	 */
	public ProductRefundmentRequestItem(int visitId, int tradePointId)
	{
		// With a smallest stored id of -5 the new request gets -6; a negative id is what makes
		// extractContentValues add unique_id and zone_id.
		id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
		date = DateHelper.nowSeconds();
		this.visitId = visitId;
		this.tradePointId = tradePointId;
		userId = App.getCurrentUser().getId();
		userRoleId = App.getCurrentUser().getRoleId();
		// Starts in the "none" accept state until the request is answered.
		acceptState = "none";
		// тип возврата по умолчанию: основной, иначе первый по названию
		int defaultTypeId = 0;
		// When the setting disables default return types, the type stays 0.
		if (!AppSettings.isDontUseDefaultReturnType()) {
			DBHelper helper = AppDBHelper.getInstance();
			// A result of 0 is taken to mean there is no main type that is not deleted.
			int mainTypeId = helper.queryInt("SELECT id FROM refundment_types WHERE is_main = 1 AND is_deleted = 0");
			// Without a main type, the first non-deleted type by name is used: with "Damaged" and
			// "Expired" available, "Damaged" is chosen.
			defaultTypeId = mainTypeId == 0 ? helper.queryInt("SELECT id FROM refundment_types WHERE is_deleted = 0 ORDER BY name ASC LIMIT 1") : mainTypeId;
		}
		typeRefundmentId = defaultTypeId;
		// Taken after the defaults are set, so an untouched new request reports no change.
		setInitHashCode();
	}

	@Override
	public boolean delete()
	{
		// Removal is left to the product refund agent, which receives only the request id.
		return RefundmentProductAgent.getInstance().deleteRefundment(id);
	}

	@Override
	public ContentValues extractContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("visit_id", visitId);
		contentValues.put("trade_point_id", tradePointId);
		contentValues.put("reason_refundment_id", reasonRefundmentId);
		// The refund type column is what this table has beyond the equipment request's columns.
		contentValues.put("type_refundment_id", typeRefundmentId);
		contentValues.put("user_id", userId);
		contentValues.put("user_role_id", userRoleId);
		contentValues.put("date", date);
		contentValues.put("comment", comment);
		contentValues.put("accept_state", acceptState);
		contentValues.put("accept_comment", acceptComment);
		contentValues.put("status_id", statusId);

		// A negative id marks a local record, which receives an exchange id, once, and the zone.
		if (id < 0) {
			if (!hasExchangeId(CONTENT_URI)) {
				contentValues.put("unique_id", ExchangeHelper.generateExchangeId());
			}
			contentValues.put("zone_id", App.getCurrentUser().getZoneId());
		}
		return contentValues;
	}

	@Override
	public int getItemsCount()
	{
		// Counts the refundment_products rows for this request and caches the count in itemsCount.
		itemsCount = AppDBHelper.getInstance().queryInt("SELECT \tCOUNT(product_id) FROM refundment_products WHERE refundment_id = ?", getId());
		return itemsCount;
	}

	@Override
	public boolean isChanged()
	{
		getItemsCount();
		// The recount has to run before hashCode is computed, or a stale item count would be
		// compared.
		return initHashCode != hashCode();
	}

	@Override
	public boolean save()
	{
		// Updates the row whose id matches and otherwise inserts one, with the values rebuilt on
		// each call.
		return AppDBHelper.getInstance().insertOrUpdate(CONTENT_URI, "id = ?", new String[]{String.valueOf(getId())}, extractContentValues());
	}

	@Override
	public void setInitHashCode()
	{
		initHashCode = hashCode();
	}

	/**
	 * <p>
	 *   Конструктор из запроса в БД
	 */
	public ProductRefundmentRequestItem(Cursor query)
	{
		// The cursor must also carry status_name, which extractContentValues does not write.
		id = DBHelper.readInt("id", query);
		visitId = DBHelper.readInt("visit_id", query);
		tradePointId = DBHelper.readInt("trade_point_id", query);
		reasonRefundmentId = DBHelper.readInt("reason_refundment_id", query);
		typeRefundmentId = DBHelper.readInt("type_refundment_id", query);
		userId = DBHelper.readInt("user_id", query);
		userRoleId = DBHelper.readInt("user_role_id", query);
		date = DBHelper.readInt("date", query);
		comment = DBHelper.readString("comment", query);
		acceptState = DBHelper.readString("accept_state", query);
		acceptComment = DBHelper.readString("accept_comment", query);
		statusId = DBHelper.readInt("status_id", query);
		statusName = DBHelper.readString("status_name", query);
		// The snapshot makes a freshly loaded request report no change until one of its fields is
		// edited.
		setInitHashCode();
	}
}
