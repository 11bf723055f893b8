/*
 * Empty listener type: POSFragment implements it and POSItemAdapter holds it.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

public interface IOnPOSItemReportChanged {
}
