package ru.ixvivex.flugersale.trader.pojo.agent;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;

/**
 * Holds a single shared instance reached through getInstance.
 */
public final class DiscountOnAmountAgent {

    public static DiscountOnAmountAgent getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static final DiscountOnAmountAgent instance = new DiscountOnAmountAgent();
    }

    /**
     * True for the threshold an order sum reaches next: the lowest threshold above the sum.
     */
    public boolean withinAgreedAmount(double amount, double sum) {
        return sum < amount && AppDBHelper.getInstance().queryDouble(
                "SELECT MIN(amount) FROM order_discounts WHERE amount > ?", sum) == amount;
    }
}
