/*
 * Orders requested product items alphabetically by catalog name, ignoring case.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import java.util.Comparator;

import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;

class OrderProductComparator implements Comparator<ProductOrderRequestedListItem> {
	@Override
	public int compare(ProductOrderRequestedListItem prod01,
						ProductOrderRequestedListItem prod02) {
		// Both items need a non-null catalog name, because a null on either side throws
		// NullPointerException.
		return prod01.getCatalogName().compareToIgnoreCase(prod02.getCatalogName());
	}
}
