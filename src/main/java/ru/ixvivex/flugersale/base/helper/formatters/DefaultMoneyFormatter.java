/*
 * Formats money amounts as a grouped number with a fixed number of fraction digits, followed by a
 * space and the currency symbol from app settings. The constructor reads the settings once and
 * builds one DecimalFormat that all three format methods share, so a settings change does not
 * affect an instance that already exists.
 */
package ru.ixvivex.flugersale.base.helper.formatters;

import android.content.res.Resources;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;

public class DefaultMoneyFormatter extends MoneyFormatter {
    public final String currencySymbol;
    public final DecimalFormat numberFormat;

    public DefaultMoneyFormatter() {
        currencySymbol = AppSettings.getCurrencySymbol();
        numberFormat = new DecimalFormat();
        int decimalPlaces;
        if (AppSettings.isThreeDecimalPlaces()) {
            decimalPlaces = 3;
        } else {
            decimalPlaces = 2;
        }
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a missing
        // or malformed value falls back to 1 and keeps the fraction digits.
        String displayCoinsValue = AppSettings.findSetting("display_coins").getValue();
        int displayCoins;
        try {
            displayCoins = Integer.parseInt(displayCoinsValue);
        } catch (NumberFormatException ex) {
            displayCoins = 1;
        }
        // A zero or negative display_coins overrides the 2 or 3 chosen above. With 0 places,
        // 1234.56 prints as 1,235, since DecimalFormat rounds half-even by default, when the
        // locale groups with commas.
        if (!(displayCoins > 0)) {
            decimalPlaces = 0;
        }
        // Setting the minimum and maximum to the same value fixes the digit count, so 5 with 2
        // places prints as 5.00 rather than 5.
        numberFormat.setMinimumFractionDigits(decimalPlaces);
        numberFormat.setMaximumFractionDigits(decimalPlaces);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(DecimalFormatSymbols
                .getInstance(Resources.getSystem().getConfiguration().locale)
                .getGroupingSeparator());
        symbols.setDecimalSeparator(DecimalFormatSymbols
                .getInstance(Resources.getSystem().getConfiguration().locale)
                .getDecimalSeparator());
        numberFormat.setDecimalFormatSymbols(symbols);
        numberFormat.setGroupingUsed(true);
    }

    @Override
    public final String format(BigDecimal money) {
        return new StringBuilder().append(numberFormat.format(money)).append(" ").append(currencySymbol).toString();
    }


    public final String formatInt(int money) {
        return new StringBuilder().append(numberFormat.format(money)).append(" ").append(currencySymbol).toString();
    }

    public final String formatDouble(double money) {
        return new StringBuilder().append(numberFormat.format(money)).append(" ").append(currencySymbol).toString();
    }
}
