/*
 * Singleton that searches business regions in the local database and copies edited attribute
 * values into the trade point profile being edited. Search results come from a single query,
 * optionally filtered by a GLOB pattern. applyAttributes writes into the static contractor and
 * trade point held by TradePointProfile, so those must be set before it is called.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AttributesItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.BusinessRegionItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

public final class AttributesAgent {
	private AttributesAgent() { }

	public static AttributesAgent getInstance() {
		// Holder idiom: the instance is created when Holder is first loaded, which happens on the
		// first call here.
		return Holder.instance;
	}

	public List<BusinessRegionItem> searchBusinessRegions(String text) {
		List<BusinessRegionItem> result = new ArrayList<>();
		Cursor cursor = null;
		String where = "";
		// Empty text adds no WHERE clause, so every region is returned. Otherwise the text is
		// lower-cased, trimmed and wrapped in wildcards, for example " Moscow " becomes the quoted
		// pattern "*moscow*". The filter refers to name_lower, the alias defined in the select
		// list.
		if (!text.isEmpty())
			where = " WHERE name_lower GLOB " + new SpecialCharacterQueryTerm(
					DatabaseUtils.sqlEscapeString("*" + text.toLowerCase(Locale.getDefault()).trim() + "*"))
					.toString();
		try {
			DBHelper dbh = AppDBHelper.getInstance();
			cursor = dbh.rawQuery(
					"SELECT" +
							"    id AS id," +
							"    parent_id AS parent_id," +
							"    name AS name," +
							"    lower(name) AS name_lower," +
							"    level AS level," +
							"    is_deleted AS is_deleted" +
							" FROM business_regions " +
							where);
			if (cursor != null && cursor.getCount() > 0)
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
					result.add(new BusinessRegionItem(cursor));
		} catch (Exception e) {
			Logger.getInstance().writeLog(new LogItem(e));
		} finally {
			// Runs on both success and failure, so the cursor is always released.
			DBHelper.closeCursor(cursor);
		}
		return result;
	}

	public boolean applyAttributes(AttributesItem attributesItem) {
		// The setting decides whether the trade network is stored on the contractor or on the
		// trade point itself.
		if (!AppSettings.isTradeNetworkOnTradePoint()) {
			ContractorItem contractor = TradePointProfile.contractor;
			if (contractor != null)
				contractor.setTradeNetworkId(attributesItem.getTradeNetworkId());
		} else {
			TradePointItem tradePoint = TradePointProfile.tradePoint;
			if (tradePoint != null)
				tradePoint.setTradePointNetworkId(attributesItem.getTradeNetworkId());
		}

		// Returns true only when a trade point exists. The contractor's network may already have
		// been updated even when this returns false.
		if (TradePointProfile.tradePoint != null) {
			TradePointProfile.tradePoint.setTradePointSalesChannelId(attributesItem.getSalesChannelId());
			TradePointProfile.tradePoint.setBusinessRegionId(attributesItem.getBusinessRegionId());
			TradePointProfile.tradePoint.setTradePointCategoryId(attributesItem.getTradeCategoryId());
			TradePointProfile.tradePoint.setComment(attributesItem.getComment());
			TradePointProfile.tradePoint.setSignboard(attributesItem.getSignboard());
			// The format name depends on the trade point's id, not only on the attributes.
			TradePointProfile.tradePoint.setFormatName(
					attributesItem.getFormatName(TradePointProfile.tradePoint.getId()));

			TradePointProfile.tradePoint.setEguis(attributesItem.getEguis());
			TradePointProfile.tradePoint.setAlcSaleNotAllowed(attributesItem.getAlcSale());
			TradePointProfile.tradePoint.setTradeTypeId(attributesItem.getTradeTypeId());
			TradePointProfile.tradePoint.setTradeStatusId(attributesItem.getTradeStatusId());
			TradePointProfile.tradePoint.setTradeFormatId(attributesItem.getTradeFormatId());
			return true;
		}

		return false;
	}

	private static class Holder {
		private static final AttributesAgent instance = new AttributesAgent();
	}
}
