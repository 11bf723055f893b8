/*
 * Static BigDecimal helpers that divide or multiply only when the second operand is at least
 * EPSILON; otherwise they return the first operand unchanged.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import java.math.BigDecimal;

public final class OrderPackageAgent {

	public final static BigDecimal EPSILON = new BigDecimal(1e-6);

	public static BigDecimal divideSafely(BigDecimal dividend, BigDecimal divisor) {
		// Anything below EPSILON counts as not positive, including zero and negatives, so
		// divideSafely(10, 0) returns 10 instead of throwing ArithmeticException.
		if (isPositive(divisor)) {
			// In this overload of BigDecimal.divide the int argument is a rounding mode, and the
			// result keeps the dividend's scale.
			return dividend.divide(divisor, 2);
		} else {
			return dividend;
		}
	}

	public static BigDecimal multiplySafely(BigDecimal dividend, BigDecimal multiply) {
		if (isPositive(multiply)) {
			return dividend.multiply(multiply);
		} else {
			return dividend;
		}
	}

	public static boolean isPositive(BigDecimal value) {
		return value.compareTo(EPSILON) >= 0;
	}
}
