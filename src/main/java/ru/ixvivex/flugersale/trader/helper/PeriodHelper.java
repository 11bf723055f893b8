/*
 * Shows a period heading in a TextView. When the range spans at least one day, both dates go into
 * one format string; otherwise only the begin date goes into the short one. Both arguments are
 * seconds, converted to dates before formatting, and a null view is ignored.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.widget.TextView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Вспомогательный класс для отображения периода.
 */
public final class PeriodHelper {

    /**
     * Установить заголовок периода
     */
    public static void setPeriodText(int dateBegin, int dateEnd, TextView periodTextView) {
        if (periodTextView != null) {
            // Any day count below 1, including a zero-length range, takes the short form, which
            // shows only dateBegin.
            if (DateHelper.daysBetween(dateBegin, dateEnd) >= 1) {
                periodTextView.setText(App.instance.getString(R.string.period_details,
                        DateHelper.formatDate(DateHelper.fromSeconds(dateBegin)),
                        DateHelper.formatDate(DateHelper.fromSeconds(dateEnd))));
            } else {
                periodTextView.setText(App.instance.getString(R.string.period_details_short,
                        DateHelper.formatDate(DateHelper.fromSeconds(dateBegin))));
            }
        }
    }
}
