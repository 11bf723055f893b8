/*
 * Fills in the display fields and completion state of visit stages from the local database, and
 * answers two further checks used around the stages. refreshStage picks a stage by its key and
 * sets its name, description and icon from app resources. It decides whether the stage is filled
 * by querying tables tied to the visit id. For a non-regular visit, a filled stage also removes
 * that visit's deviation rows of the stage's deviation reason type. hasFilledStage reads the flags
 * refreshStage sets, and isDeliveryLicenseValid compares the current time with a date taken from
 * the current user's delivery license text.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.os.Bundle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.PhotoReportHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;
import ru.ixvivex.framework.helper.DateHelper;

public final class VisitStageAgent {

	/**
	 * Writes its results onto the given stage instead of returning them; a key that matches no
	 * case leaves an empty name and description, filled false and drawable 0.
	 */
	public static void refreshStage(final VisitStageItem stage, final int visitId) {
		String name = "";
		String description = "";
		boolean filled = false;
		int drawable = 0;
		// Read once up front because both the order_goods case and the deviation cleanup at the
		// end depend on it.
		final boolean isRegularVisit = VisitAgent.isRegularVisit(visitId);
		switch (stage.getKey()) {
			case "photo_report":
				name = App.instance.getString(R.string.vs_photo_report);
				description = App.instance.getString(R.string.vs_photo_report_description);
				if (stage.isRequired()) {
					// A route_trade_point_id above 0 marks a visit made on a route; it chooses
					// which requirement column of visit_stages is read below.
					final int routeTradePointId = AppDBHelper.getInstance()
							.queryInt("SELECT route_trade_point_id FROM visits WHERE id = ?", visitId);
					final Bundle bundle = new Bundle();
					bundle.putInt("v_id", visitId);
					// The photo report groups for this visit are looked up through a Bundle that
					// carries the visit id under v_id.
					final Vector groups = PhotoReportAgent.getPhotoReportGroups(bundle);
					//noinspection ConstantConditions
					String sql = "SELECT " +
							(routeTradePointId > 0 ? "is_required_on_route" : "is_required_out_route") +
							" FROM visit_stages" +
							" WHERE key = 'photo_report'";
					// First holds whether the photo report is required for this kind of visit;
					// that flag and the groups are then passed to isPhotoReportComplete, whose
					// result becomes the filled state.
					filled = AppDBHelper.getInstance().queryInt(sql) > 0;
					filled = PhotoReportHelper.isPhotoReportComplete(groups, filled);
				} else {
					// An optional photo report counts as filled once at least one photo is stored
					// for the visit.
					filled = AppDBHelper.getInstance()
							.queryInt("SELECT COUNT(id) FROM visit_photos WHERE visit_id = ?", visitId) > 0;
				}
				drawable = R.drawable.ic_photo;
				break;
			case "shelf_space":
				name = App.instance.getString(R.string.vs_shelf_space);
				description = App.instance.getString(R.string.vs_shelf_space_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(trademark_id) FROM visit_rivals WHERE visit_id = ?", visitId) > 0;
				drawable = R.drawable.ic_shelf_space;
				break;
			case "rival_promo_activity":
				name = App.instance.getString(R.string.vs_rival_promo_activity);
				description = App.instance.getString(R.string.vs_rival_promo_activity_description);
				// As an aggregate without GROUP BY the query returns a single row; the CASE gives
				// 1 when there are promo values, a non-empty comment or a promo photo, and 0
				// otherwise.
				filled = AppDBHelper.getInstance().queryInt("SELECT " +
						"\tCASE WHEN " +
						"\t\tCOUNT(vrpv.rival_promo_id) > 0 " +
						"\t\tOR LENGTH(IFNULL(vrp.comment, '')) > 0 " +
						"\t\tOR COUNT(rpp.id) > 0 " +
						"THEN 1 ELSE 0 END " +
						"FROM visits v " +
						"LEFT JOIN rival_promo_photos rpp ON rpp.visit_id = v.id " +
						"LEFT JOIN visit_rival_promos vrp ON vrp.visit_id = v.id " +
						"LEFT JOIN visit_rival_promo_values vrpv ON vrpv.visit_id = v.id " +
						"WHERE v.id = ?", visitId) > 0;
				drawable = R.drawable.ic_rival_promo_activity;
				break;
			case "pos":
				// IFNULL maps an unanswered has_pos to -1, so only a stored 0 means no POS, and
				// never in demo mode; for example NULL gives noPos false, while 0 gives noPos
				// true.
				final boolean noPos = !App.isDemo && AppDBHelper.getInstance()
						.queryInt("SELECT IFNULL(has_pos, -1) FROM visits WHERE id = ?", visitId) == 0;
				name = App.instance.getString(R.string.vs_pos);
				description = noPos ? App.instance.getString(R.string.no_pos) :
						App.instance.getString(R.string.vs_pos_description);
				// The stage is filled either when POS were recorded (has_pos above 0) or when
				// their absence was recorded.
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT has_pos FROM visits WHERE id = ?", visitId) > 0 || noPos;
				drawable = R.drawable.ic_pos;
				break;
			case "trade_point_rests_goods":
				name = App.instance.getString(R.string.vs_trade_point_rests_goods);
				description = App.instance.getString(R.string.vs_trade_point_rests_goods_description);
				// Rest rows are matched by comparing rest_id with the visit id.
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(product_id) FROM trade_point_rest_products " +
								"WHERE rest_id = ?", visitId) > 0;
				drawable = R.drawable.ic_trade_point_product_rests;
				break;
			case "order_goods":
				name = App.instance.getString(R.string.vs_order_goods);
				description = App.instance.getString(R.string.vs_order_goods_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(id) " +
								" FROM order_products " +
								" WHERE order_id IN " +
								" (SELECT id " +
								" FROM orders " +
								" WHERE visit_id = ? )" +
								" ", visitId) > 0;
				// An order placed on a non-regular visit sets the stored no-order reason id of the
				// visit to 0.
				if (filled && !isRegularVisit)
					VisitAgent.setReasonNoOrderId(visitId, 0);
				drawable = R.drawable.ic_order_goods;
				break;
			case "polls":
				name = App.instance.getString(R.string.vs_polls);
				description = App.instance.getString(R.string.vs_polls_description);
				// Same pattern as the rival promo query: a single aggregate row that is 1 when
				// there are answers, a non-empty comment or an event photo.
				filled = AppDBHelper.getInstance().queryInt("SELECT " +
						"\tCASE WHEN " +
						"\t\tCOUNT(vsea.special_event_question_id) > 0 " +
						"\t\tOR LENGTH(IFNULL(vse.comment, '')) > 0 " +
						"\t\tOR COUNT(sep.id) > 0 " +
						"\tTHEN 1 ELSE 0 END " +
						"FROM visits v " +
						"LEFT JOIN special_event_photos sep ON sep.visit_id = v.id " +
						"LEFT JOIN visit_special_events vse ON vse.visit_id = v.id " +
						"LEFT JOIN visit_special_event_answers vsea ON vsea.visit_id = v.id " +
						"WHERE v.id = ?", visitId) > 0;
				drawable = R.drawable.ic_polls;
				break;
			case "refund_goods":
				name = App.instance.getString(R.string.vs_refund_goods);
				description = App.instance.getString(R.string.vs_refund_goods_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(*) " +
								" FROM refundment_products " +
								" WHERE refundment_id IN " +
								" ( SELECT id " +
								" FROM refundments " +
								" WHERE visit_id = ? )", visitId) > 0;
				drawable = R.drawable.ic_refundment_goods;
				break;
			case "order_equipment":
				name = App.instance.getString(R.string.vs_order_equipment);
				description = App.instance.getString(R.string.vs_order_equipment_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(*) FROM equipment_orders_equipment " +
								"WHERE equipment_order_id IN " +
								"(SELECT id FROM equipment_orders WHERE visit_id = ?) ", visitId) > 0;
				drawable = R.drawable.ic_order_equipment;
				break;
			case "refund_equipment":
				name = App.instance.getString(R.string.vs_refund_equipment);
				description = App.instance.getString(R.string.vs_refund_equipment_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(*) FROM equipment_refundments_equipment " +
								"WHERE equipment_refundment_id IN " +
								 "(SELECT id FROM equipment_refundments WHERE visit_id = ? )", visitId) > 0;
				drawable = R.drawable.ic_refundment_equipment;
				break;
			case "encashment":
				name = App.instance.getString(R.string.vs_encashment);
				description = App.instance.getString(R.string.vs_encashment_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(id) FROM encashments WHERE visit_id = ?", visitId) > 0;
				drawable = R.drawable.ic_encashment;
				break;
			case "delivery":
				name = App.instance.getString(R.string.vs_delivery);
				description = App.instance.getString(R.string.vs_delivery_description);
				filled = AppDBHelper.getInstance()
						.queryInt("SELECT COUNT(id) FROM sales WHERE visit_id = ?", visitId) > 0;
				drawable = R.drawable.truck_delivery;
				break;
		}
		// The setters run for every key, so a stage with an unknown key is reset to blank values.
		stage.setFilled(filled);
		stage.setLogoResId(drawable);
		stage.setName(name);
		stage.setDescription(description);

		// Only a filled stage of a non-regular visit deletes deviation rows, and only those of
		// this visit whose reason type equals the stage's deviation reason type.
		if (filled && !isRegularVisit) {
			// clear deviations that depend on this stage
			String where = "visit_id = ? AND deviation_reason_type_id = ?";
			AppDBHelper.getInstance().tryDeleteRows("visit_deviations", where,
					new String[] { String.valueOf(visitId), String.valueOf(stage.getDeviationReasonTypeId()) });
		}
	}

	/**
	 * A stage counts when it is filled or has a deviation reason id above 0; a null or empty list
	 * gives false.
	 */
	public static boolean hasFilledStage(final List<VisitStageItem> stages) {
		if (stages != null && stages.size() > 0) {
			for (final VisitStageItem item : stages) {
				if (item.isFilled() || item.getDeviationReasonId() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the first yyyy-MM-dd value after a "date":" key in the license text and parses it as
	 * the start of that day in the default time zone; returns true when the current time in
	 * seconds is at or past it.
	 */
	public static boolean isDeliveryLicenseValid() {
		final int today = DateHelper.nowSeconds();
		final Pattern pattern = Pattern.compile("\"date\":\"(\\d{4}-\\d{2}-\\d{2})");
		String dateGroup = "";
		final Matcher matcher = pattern.matcher(App.getCurrentUser().getDeliveryLicenseDate());
		if (matcher.find()) {
			dateGroup = matcher.group(1);
		}
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date date = null;
		try {
			// When no date was matched, the empty string fails to parse, the error is printed and
			// date stays null before it is passed to toSeconds.
			date = df.parse(dateGroup);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final int dueDate = DateHelper.toSeconds(date);
		return today >= dueDate;
	}
}
