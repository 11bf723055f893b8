package ru.ixvivex.flugersale.trader.pojo.agent;

/**
 * Shared instance is kept in Holder; this class has no getInstance accessor.
 */
public class EquipmentListAgent {

    public static class Holder {
        public static final EquipmentListAgent instance = new EquipmentListAgent();
    }
}
