/*
 * Copies edits in one of three report fields into the shared current trademark as the user types,
 * picking the field by the view id given at construction. Every branch does nothing once the
 * fragment reports its visit as confirmed. Only onTextChanged acts; the other two callbacks are
 * empty.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.DateHelper;

class ShelfSpaceReportFieldWatcher implements TextWatcher {
    public final ShelfSpaceReportFragment fragment;
    public final int viewId;

    public ShelfSpaceReportFieldWatcher(ShelfSpaceReportFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stays 0 when the represented text is empty or not an integer, so such input stores zero.
        int representedInt = 0;
        switch (viewId) {
            case R.id.et_price:
                if (!ShelfSpaceReportFragment.isConfirmed(fragment)) {
                    String text = s.toString();
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    // Parses with '.' as the decimal separator whatever the locale and with no
                    // grouping, giving a BigDecimal; for "12.5" the result is 12.5. Empty text
                    // leaves the price untouched.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", symbols);
                    decimalFormat.setGroupingUsed(false);
                    decimalFormat.setParseBigDecimal(true);
                    try {
                        if (!TextUtils.isEmpty(text)) {
                            BigDecimal bigDecimal = (BigDecimal) decimalFormat.parse(text);
                            // compareTo ignores scale, so "12.50" against a stored 12.5 counts as
                            // equal and nothing is set.
                            if (bigDecimal.compareTo(ShelfSpaceReportFragment.sCurrentTrademark.getPrice()) != 0) {
                                ShelfSpaceReportFragment.sCurrentTrademark.setPrice(bigDecimal);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (ParseException ignored) {
                        return;
                    }
                }
                return;
            case R.id.et_production_date:
                if (!ShelfSpaceReportFragment.isConfirmed(fragment)) {
                    // Keeps the raw masked text in the fragment state and stores the normalized
                    // form on the trademark; validationForm treats an empty normalized result as
                    // an invalid format.
                    ShelfSpaceReportFragment.setProductionDate(fragment, s.toString());
                    ShelfSpaceReportFragment.sCurrentTrademark.setProductionDate(DateHelper.normalizeDate(ShelfSpaceReportFragment.getProductionDate(fragment)));
                    return;
                }
                return;
            case R.id.et_represented:
                if (!ShelfSpaceReportFragment.isConfirmed(fragment)) {
                    try {
                        representedInt = Integer.parseInt(s.toString());
                    } catch (NumberFormatException ignored) {
                    }
                    if (representedInt != ShelfSpaceReportFragment.sCurrentTrademark.getRepresented()) {
                        ShelfSpaceReportFragment.sCurrentTrademark.setRepresented(representedInt);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
