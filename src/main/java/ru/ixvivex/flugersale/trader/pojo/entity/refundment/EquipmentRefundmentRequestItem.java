/*
 * Holds one equipment refund request, a header row in the "equipment_refundments" table, either
 * built fresh for a visit and trade point or read back from a database cursor. New requests get a
 * negative id so that extractContentValues can tell them apart from rows whose ids came from the
 * database; save then writes every field as an insert-or-update keyed by that id. isChanged
 * recounts the linked equipment rows before comparing hashCode with the snapshot taken by
 * setInitHashCode, so the stored item count is current when that comparison runs, and
 * setInitHashCode has to be called before isChanged can report anything meaningful.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class EquipmentRefundmentRequestItem extends RefundmentRequestItem
{
	public static final String CONTENT_URI = "equipment_refundments";

	/**
	 * <p>
	 * Конструктор для создания новой возвратной заявки
	 * <p>
	 * ID генерируется как минимальный - 1
	 */
	public EquipmentRefundmentRequestItem(int visitId, int tradePointId)
	{
		// With a smallest stored id of -3 the new request gets -4, so it cannot collide with an
		// existing row; only a negative result makes extractContentValues add unique_id and
		// zone_id.
		id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
		// Stored in seconds, matching the int the cursor constructor reads back from "date".
		date = DateHelper.nowSeconds();
		this.visitId = visitId;
		this.tradePointId = tradePointId;
		userId = App.getCurrentUser().getId();
		userRoleId = App.getCurrentUser().getRoleId();
		// New requests start in the "none" accept state; acceptComment stays unset until the
		// request is answered.
		acceptState = "none";
	}

	@Override
	public boolean delete()
	{
		// Removal is left to the equipment refund agent, which receives only the request id.
		return RefundmentEquipmentAgent.getInstance().deleteRefundment(id);
	}

	@Override
	public ContentValues extractContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("visit_id", visitId);
		contentValues.put("trade_point_id", tradePointId);
		contentValues.put("reason_refundment_id", reasonRefundmentId);
		contentValues.put("user_id", userId);
		contentValues.put("user_role_id", userRoleId);
		contentValues.put("date", date);
		contentValues.put("comment", comment);
		contentValues.put("accept_state", acceptState);
		contentValues.put("accept_comment", acceptComment);
		contentValues.put("status_id", statusId);

		// A negative id marks a record created on this device, so only those get an exchange id,
		// once, and the user's zone. Rows whose ids came from the database keep whatever they
		// already had.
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
		// Counts the equipment_refundments_equipment rows linked to this request and caches the
		// count in itemsCount, so that isChanged and hashCode see the current number of items.
		itemsCount = AppDBHelper.getInstance().queryInt("SELECT \tCOUNT(equipment_id) FROM equipment_refundments_equipment WHERE equipment_refundment_id = ?", getId());
		return itemsCount;
	}

	@Override
	public boolean isChanged()
	{
		getItemsCount();
		// The recount above must run first, otherwise a stale itemsCount would be compared with
		// the snapshot.
		return initHashCode != hashCode();
	}

	@Override
	public boolean save()
	{
		// The values are rebuilt on every save, so the unique_id and zone_id rule in
		// extractContentValues is applied again each time a local request is written.
		return AppDBHelper.getInstance().insertOrUpdate(CONTENT_URI, "id = ?", new String[]{String.valueOf(getId())}, extractContentValues());
	}

	@Override
	public void setInitHashCode()
	{
		initHashCode = hashCode();
	}

	/**
	 * <p>
	 * Конструктор из запроса в БД
	 */
	public EquipmentRefundmentRequestItem(Cursor query)
	{
		// The cursor must supply every column read here, including status_name, which
		// extractContentValues never writes and which therefore has to come from the query that
		// produced the cursor.
		id = DBHelper.readInt("id", query);
		visitId = DBHelper.readInt("visit_id", query);
		tradePointId = DBHelper.readInt("trade_point_id", query);
		reasonRefundmentId = DBHelper.readInt("reason_refundment_id", query);
		userId = DBHelper.readInt("user_id", query);
		userRoleId = DBHelper.readInt("user_role_id", query);
		date = DBHelper.readInt("date", query);
		comment = DBHelper.readString("comment", query);
		acceptState = DBHelper.readString("accept_state", query);
		acceptComment = DBHelper.readString("accept_comment", query);
		statusId = DBHelper.readInt("status_id", query);
		statusName = DBHelper.readString("status_name", query);
	}
}
