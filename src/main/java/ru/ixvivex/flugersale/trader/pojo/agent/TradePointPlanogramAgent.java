/*
 * Exposes a single shared instance created through a nested holder class; it has no other members.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

public final class TradePointPlanogramAgent {

	public static TradePointPlanogramAgent getInstance() {
		return Holder.instance;
	}

	public static class Holder {
		public static final TradePointPlanogramAgent instance = new TradePointPlanogramAgent();
	}
}
