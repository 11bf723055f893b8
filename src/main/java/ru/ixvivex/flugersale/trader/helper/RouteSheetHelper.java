/*
 * Gives the share of trade points counted as visited as a truncated int percent; a null or empty
 * list gives 0/0, which is NaN and casts to 0.
 */
package ru.ixvivex.flugersale.trader.helper;

import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;

public final class RouteSheetHelper {

	public static int calcVisitedPercent(List<TradePointListItem> tradePointList) {
		float totalCount = 0;
		float filledCount = 0;
		if (tradePointList != null && !tradePointList.isEmpty()) {
			totalCount = tradePointList.size();
			// A point counts if it has a not-visited reason, a positive visit id, or a negative
			// visit id that is not a template, since && binds tighter than ||.
			filledCount = (float) tradePointList.stream().filter(tp -> tp.hasNotVisitedReason() || tp.getVisitId() < 0 && !tp.isVisitTemplate() || tp.getVisitId() > 0).count();
		}
		return (int)(filledCount/totalCount * 100F);
	}
}
