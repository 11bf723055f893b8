/*
 * Groups a trade point's additional property entries into one profile item. Its equality and hash
 * follow the list alone, and its change state comes from the entries rather than from a stored
 * hash.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;

public final class AdditionalPropertyItem extends TradePointProfileItem {
    public List<AdditionalPropertyListItem> items;

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) return true;
        if (other == null || AdditionalPropertyItem.class != other.getClass())
            result = false;
        else {
            AdditionalPropertyItem item = (AdditionalPropertyItem) other;
            // A null list on one side equals only a null list on the other, so a null list and an
            // empty list are not equal.
            if (items != null) {
                result = items.equals(item.items);
            } else {
                if (item.items != null)
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (items != null) {
            result = items.hashCode();
        }
        return result;
    }

    @Override
    public boolean isChanged() {
        // A null or empty list counts as unchanged; otherwise one changed entry is enough, and the
        // loop stops at the first one.
        if (items != null) {
            if (!items.isEmpty()) {
                for (AdditionalPropertyListItem item : items) {
                    if (item.isChanged()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean save() {
        return true;
    }

    @Override
    public void setInitHashCode() {
        initHashCode = hashCode();
    }

}
