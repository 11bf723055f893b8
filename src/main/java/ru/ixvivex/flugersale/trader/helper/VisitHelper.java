/*
 * Small visit utilities: a filled-stages percentage, a role-based check for whether GPS counts as
 * available, and a launcher that opens the Report activity filtered to one visit's date.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class VisitHelper {

    public static int calcFilledStagesPercent(List<VisitStageItem> visitStages) {
        float totalCount = 0;
        float filledCount = 0;
        if (visitStages != null && !visitStages.isEmpty()) {
            totalCount = visitStages.size();
            filledCount = (float) visitStages.stream().filter(VisitStageItem::isFilled).count();
        }
        // Truncates toward zero, so 2 of 3 filled gives 66; a null or empty list gives 0/0, which
        // is NaN and casts to 0.
        return (int) (filledCount / totalCount * 100F);
    }

    public static boolean isGpsAvailable(Activity ctx) {
        // Role 2 counts as available without any check, role 1 depends on the GPS provider being
        // enabled, and any other role gets false.
        switch (App.getCurrentUser().getRoleId()) {
            case 2:
                return true;
            case 1:
                LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    public static void openReport(int visitId, int tradepointId, int reportKey, FragmentActivity ctx) {
        Report.fragmentClass = null;
        Bundle args = new Bundle();
        int dateTime = AppDBHelper.getInstance().queryInt("SELECT date FROM visits WHERE id = ?", visitId);
        // The visit's date is used as both ends of the filter range, so the report covers only
        // that single value.
        ReportParams.setFilterParams(tradepointId, dateTime, dateTime);
        args.putInt("report_key", reportKey);
        args.putInt("t_id", tradepointId);
        ActivityHelper.startActivity(ctx, Report.class, args, false);
    }
}
