/*
 * Event object carrying a count of downloaded records, starting at zero.
 */
package ru.ixvivex.flugersale.trader.event;

public final class DataDownloadedEvent { // событие полученных данных
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public int downloadedCount = 0;
}
