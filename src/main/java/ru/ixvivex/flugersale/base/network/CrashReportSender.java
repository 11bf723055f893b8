package ru.ixvivex.flugersale.base.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;

/**
 * Отправка отчёта о сбое.
 */
public final class CrashReportSender implements ReportSender {

    /**
     * Called by ACRA with the collected report; any failure is written to the app log instead of
     * propagating, so a failed upload never raises from the crash handler.
     */
    @Override
    public void send(@NonNull Context context, @NonNull CrashReportData report) {
        try {
            // The report JSON is posted to the crash endpoint of the shared web service client.
            WebServiceManager.getInstance().requestString("/mobile" + "/crash_report.php", report.toJSON());
            Log.d("ACRA", report.toJSON().toString());
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        }
    }
}
