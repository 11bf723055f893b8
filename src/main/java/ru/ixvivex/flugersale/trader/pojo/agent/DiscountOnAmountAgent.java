package ru.ixvivex.flugersale.trader.pojo.agent;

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
}
