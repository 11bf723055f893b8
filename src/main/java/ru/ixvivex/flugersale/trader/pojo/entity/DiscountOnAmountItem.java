package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.DiscountOnAmountAgent;

/**
 * One discount threshold: the order amount needed, its discount as a percentage, and the current
 * order sum.
 */
public final class DiscountOnAmountItem {
    public static final String ID = "_id";
    public static final String AMOUNT = "amount";
    public static final String DISCOUNT = "discount";
    public static final String SUM = "sum";
    private double amount;

    private double discount;

    private double sum;

    private boolean isAchievable, isActive;

    public DiscountOnAmountItem(Cursor cursor) {
        amount = DBHelper.readDouble(AMOUNT, cursor);
        // Stored as a fraction and scaled to percent, so 0.05 becomes 5.0.
        discount = 100.0 * DBHelper.readDouble(DISCOUNT, cursor);
        sum = DBHelper.readDouble(SUM, cursor);
        if (sum >= amount) {
            // the next discount threshold above this one; if the sum already reaches it, this one is not active
            double nextAmount = AppDBHelper.getInstance()
                    .queryDouble("SELECT MIN(amount) FROM order_discounts WHERE amount > " + amount + " ORDER BY amount DESC");
            // Active only when the sum reaches this threshold but not the next higher one; with no
            // higher threshold the query result is not above zero, so the sum alone decides.
            isActive = !(nextAmount > 0.0 && sum >= nextAmount);
        } else {
            // A sum below the threshold never activates it.
            isActive = false;
        }
        // Only an inactive threshold can be achievable, so the two flags are never both true.
        isAchievable = !isActive && DiscountOnAmountAgent.getInstance().withinAgreedAmount(amount, sum);
    }

    public double getAmount() {
        return amount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getSum() {
        return sum;
    }

    public boolean isAchievable() {
        return isAchievable;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setIsAchievable(boolean isAchievable) {
        this.isAchievable = isAchievable;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }
}
