package ru.ixvivex.flugersale.trader.pojo.agent;

/**
 * Holds no state; only a lazily created shared instance.
 */
public final class VisitsAgent {

	public static VisitsAgent getInstance() {
		return Holder.instance;
	}

	/**
	 * The nested holder class creates the instance on first use of getInstance.
	 */
	public static class Holder {
		public static final VisitsAgent instance = new VisitsAgent();
	}

}
