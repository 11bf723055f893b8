/*
 * Reads the use_remain_all value of one order payment type and reports any value above zero as
 * true.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.SQLException;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;

public final class OrderPaymentTypeAgent {

	public static boolean isUseRemainAll(int orderPaymentTypeId) {
		int count;
		boolean result;
		String sql;
		sql = "SELECT use_remain_all FROM order_payment_types WHERE id = ?";
		try {
			count = AppDBHelper.getInstance().queryInt(sql, orderPaymentTypeId);
			result = count > 0;
		} catch (SQLException e) {
			// A database error yields false instead of reaching the caller.
			result = false;
		}
		return result;
	}

}
