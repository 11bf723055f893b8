/*
 * Empty abstract base typed by a request class and a request list-item class.
 */
package ru.ixvivex.flugersale.trader.pojo.abstraction;

public abstract class RequestAgent<REQUEST, REQUEST_LIST_ITEM> {
}
