/*
 * Declares the single operation that turns a BigDecimal amount into display text.
 */
package ru.ixvivex.flugersale.base.helper.formatters;

import java.math.BigDecimal;

public abstract class MoneyFormatter {
    public abstract String format(BigDecimal money);
}
