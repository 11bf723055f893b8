package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class SaleEquipmentAgent {

	public static SaleEquipmentAgent getInstance() {
		return Holder.instance;
	}

	/**
	 * Returns one spinner item per equipment sale line of this equipment at this trade point,
	 * skipping sales with an empty or null code. On any error it logs and returns what was
	 * collected so far.
	 */
	public static ArrayList loadEquipmentSales(Context context, int tradePointId, int equipmentId) {
		Cursor cursor = null;
		ArrayList collection = new ArrayList<>();

		String query = "SELECT \t" +
				"ese.id AS id, " +
				"   es.code AS code, " +
				"	es.date AS date, " +
				"   st.name AS storage, " +
				"	ese.amount AS amount" +
				" FROM equipment_sales_equipment ese" +
				" INNER JOIN equipment_sales es ON es.id = ese.equipment_sale_id" +
				"    AND es.trade_point_id = ?" +
				" LEFT JOIN storages st ON st.id = ese.storage_id" +
				" WHERE ese.equipment_id = ?" +
				"    AND LENGTH(IFNULL(es.code, '')) > 0" +
				" GROUP BY ese.id, ese.equipment_sale_id, ese.equipment_id, ese.storage_id ";

		try {
			cursor = AppDBHelper.getInstance().rawQuery(query, tradePointId, equipmentId);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int id = DBHelper.readInt("id", cursor);
					String code = DBHelper.readString("code", cursor);
					// The sale date is stored in seconds and converted before formatting.
					int date = DBHelper.readInt("date", cursor);
					String storage = DBHelper.readString("storage", cursor);
					// The amount is read as a string so it is put into the format resource exactly
					// as stored.
					String amount = DBHelper.readString("amount", cursor);
					String description = context.getString(R.string.refundment_equipment_document_base,
							code,
							DateHelper.formatDate(DateHelper.fromSeconds(date)),
							amount,
							storage);
					DefaultSpinnerItem defaultSpinnerItem = new DefaultSpinnerItem(id, description);
					collection.add(defaultSpinnerItem);
					cursor.moveToNext();
				}
			}
		} catch (Exception exception) {
			Logger.getInstance().writeLog(new LogItem(exception));
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return collection;
	}

	public static class Holder {
		public static final SaleEquipmentAgent instance = new SaleEquipmentAgent();
	}
}
