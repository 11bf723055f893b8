/*
 * Keeps the report filter (period bounds, own-filter flag, trade point id) in a static Bundle and
 * saves the period and flag. While params is null, every getter returns a default: own filter
 * true, end now, start the store period back from now, trade point 0. The period and flag setters
 * do nothing in that state. loadParams and setFilterParams create the bundle, and setTradePointId
 * reloads it first, so the period goes back to the saved or current day.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.os.Bundle;

import io.paperdb.Paper;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class ReportParams {
    /**
     * A null value means unset, which isUnset reports and every getter and setter checks.
     */
    public static Bundle params;

    public static boolean isOwnFilter() {
        return isUnset() || params.getBoolean("own_filter", true);
    }

    public static int getPeriodEnd() {
        return !isUnset() ? params.getInt("period_end", 0) : DateHelper.nowSeconds();
    }

    public static int getPeriodStart() {
        if (!isUnset()) {
            return params.getInt("period_start", 0);
        }

        // The store period counts days; for 7 days the start is now minus 7 * 86400 = 604800
        // seconds.
        return DateHelper.nowSeconds() - AppSettings.getDocRegistryStorePeriod() * 24 * 60 * 60;
    }

    public static int getTradePointId() {
        return !isUnset() ? params.getInt("trade_point_id", 0) : 0;
    }

    // load params from data store if exist
    public static void loadParams() {
        params = new Bundle();
        int now = DateHelper.nowSeconds();
        params.putInt("period_start", DateHelper.startOfDay(now));
        params.putInt("period_end", DateHelper.endOfDay(now));
        params.putBoolean("own_filter", isOwnFilter());

        int paperPeriodStart = Paper.book("doc_registry_report_params").read("period_start", 0);
        int paperPeriodEnd = Paper.book("doc_registry_report_params").read("period_end", 0);

        // A saved period is used only if both bounds are positive; otherwise today's bounds stay.
        if (paperPeriodStart > 0 && paperPeriodEnd > 0) {
            setPeriodStart(paperPeriodStart);
            setPeriodEnd(paperPeriodEnd);
        }

        setOwnFilter(Paper.book("doc_registry_report_params").read("own_filter", true));
    }

    public static boolean isUnset() {
        return params == null;
    }

    public static void setOwnFilter(boolean ownFilter) {
        if (isUnset()) {
            return;
        }

        params.putBoolean("own_filter", ownFilter);
        // Writes back the value just put in the bundle, read again through isOwnFilter.
        Paper.book("doc_registry_report_params").write("own_filter", isOwnFilter());
    }

    public static void setPeriodEnd(int periodEnd) {
        if (isUnset()) {
            return;
        }

        // Rounded to the end of that day before it is stored and saved.
        params.putInt("period_end", DateHelper.endOfDay(periodEnd));
        RegistryAgent.saveReportParams();
    }

    public static void setPeriodStart(int periodStart) {
        if (isUnset()) {
            return;
        }

        params.putInt("period_start", DateHelper.startOfDay(periodStart));
        RegistryAgent.saveReportParams();
    }

    public static void setTradePointId(int tradePointId) {
        // Reloading rebuilds the bundle, so the period goes back to the saved or current-day
        // values before the point is set.
        loadParams();
        params.putInt("trade_point_id", tradePointId);
    }

    public static void setFilterParams(int tradePointId, int periodStart, int periodEnd) {
        // A non-positive start or a start after the end falls back to loadParams; a valid range
        // builds a bundle without "own_filter", so isOwnFilter reads true until it is set.
        if (periodStart <= 0 || periodStart > periodEnd) {
            loadParams();
        } else {
            params = new Bundle();
            params.putInt("period_start", DateHelper.startOfDay(periodStart));
            params.putInt("period_end", DateHelper.endOfDay(periodEnd));
            RegistryAgent.saveReportParams();
        }
        params.putInt("trade_point_id", tradePointId);
    }
}
